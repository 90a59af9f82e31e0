/*
 * Looks up a purchase by SKU in a possibly null list of Google Play Billing purchases.
 */
package app.billing

import com.android.billingclient.api.Purchase

object PurchaseUtils {
    /**
     * Convenience method to find a purchase in a given list. Returns null if the purchase
     * cannot be found.
     */
    fun findPurchaseBySku(purchaseList: List<Purchase>?, sku: String): Purchase? {
        if (purchaseList != null) {
            for (purchase in purchaseList) {
                // A linear scan that returns the first match, so with duplicate SKUs the later
                // entries are never returned; a null list or no match yields null.
                if (purchase.sku == sku) return purchase
            }
        }
        return null
    }
}
