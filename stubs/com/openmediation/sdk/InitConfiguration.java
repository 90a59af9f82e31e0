// Stand-in for OpenMediation's InitConfiguration and its Builder.
package com.openmediation.sdk;

public class InitConfiguration {
    private final OmAds.AD_TYPE[] preloadAdTypes;

    private InitConfiguration(OmAds.AD_TYPE[] preloadAdTypes) {
        this.preloadAdTypes = preloadAdTypes;
    }

    OmAds.AD_TYPE[] getPreloadAdTypes() {
        return preloadAdTypes;
    }

    public static class Builder {
        private OmAds.AD_TYPE[] preloadAdTypes = new OmAds.AD_TYPE[0];

        /**
         * The key is ignored here; OpenMediation uses it to identify the app at init.
         */
        public Builder appKey(String appKey) {
            return this;
        }

        public Builder logEnable(boolean logEnable) {
            return this;
        }

        public Builder preloadAdTypes(OmAds.AD_TYPE... adTypes) {
            this.preloadAdTypes = adTypes;
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration(preloadAdTypes);
        }
    }
}
