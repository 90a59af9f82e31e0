// Stand-in for OpenMediation's interstitial.InterstitialAd: listeners hear availability once OmAds.init has preloaded it.
package com.openmediation.sdk.interstitial;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
    private static final List<InterstitialAdListener> LISTENERS = new ArrayList<>();

    private InterstitialAd() {
    }

    public static void addAdListener(InterstitialAdListener listener) {
        LISTENERS.add(listener);
    }

    /** Called by the OmAds stand-in when init has preloaded interstitials. */
    public static void setAvailable(boolean isAvailable) {
        for (InterstitialAdListener listener : new ArrayList<>(LISTENERS)) {
            listener.onInterstitialAdAvailabilityChanged(isAvailable);
        }
    }
}
