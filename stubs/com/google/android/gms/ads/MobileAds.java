// Stand-in for Google Mobile Ads' MobileAds (play-services-ads 19.x API).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing here, unlike Google Mobile Ads, which starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
