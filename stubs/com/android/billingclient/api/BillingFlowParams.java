// Stand-in for Google Play Billing's BillingFlowParams (billing 3.x API).
package com.android.billingclient.api;

public class BillingFlowParams {
    private SkuDetails skuDetails;
    private String oldSku;

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return skuDetails == null ? null : skuDetails.getSku();
    }

    public String getOldSku() {
        return oldSku;
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private String oldSku;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /**
         * The purchase token is dropped; Play Billing keeps it to replace the old subscription.
         */
        public Builder setOldSku(String oldSku, String purchaseToken) {
            this.oldSku = oldSku;
            return this;
        }

        public BillingFlowParams build() {
            BillingFlowParams params = new BillingFlowParams();
            params.skuDetails = skuDetails;
            params.oldSku = oldSku;
            return params;
        }
    }
}
