// Stand-in for Google Play Billing's SkuDetails (billing 3.x API).
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    /**
     * The argument is taken as the SKU itself, while Play Billing parses it as SKU details JSON.
     */
    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
