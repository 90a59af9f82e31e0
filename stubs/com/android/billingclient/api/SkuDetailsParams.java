// Stand-in for Google Play Billing's SkuDetailsParams (billing 3.x API).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private final List<String> skusList;

    private SkuDetailsParams(List<String> skusList) {
        this.skusList = skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public static class Builder {
        private List<String> skusList;

        private Builder() {
        }

        /** Only subscriptions are asked for; the type is not kept. */
        public Builder setType(String type) {
            return this;
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = new ArrayList<>(skusList);
            return this;
        }

        /**
         * A missing type or SKU list is accepted here, while Play Billing's builder throws
         * IllegalArgumentException for either.
         */
        public SkuDetailsParams build() {
            return new SkuDetailsParams(skusList);
        }
    }
}
