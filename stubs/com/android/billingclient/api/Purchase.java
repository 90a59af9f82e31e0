// Stand-in for Google Play Billing's Purchase and Purchase.PurchasesResult (billing 3.x API).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    private final String purchaseToken;
    private final String orderId;

    /**
     * Built straight from the SKU, token and order id, while Play Billing's Purchase is parsed
     * from the purchase JSON and its signature.
     */
    public Purchase(String sku, String purchaseToken, String orderId) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    /** Nothing here acknowledges purchases. */
    public boolean isAcknowledged() {
        return false;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        public PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
