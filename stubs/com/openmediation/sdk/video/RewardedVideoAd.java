// Stand-in for OpenMediation's video.RewardedVideoAd: ready once OmAds.init has preloaded it; showing plays through at once (showed, started, ended, rewarded, closed) and the next video is ready again.
package com.openmediation.sdk.video;

import com.openmediation.sdk.utils.model.Scene;

public class RewardedVideoAd {
    private static RewardedVideoListener listener;
    private static boolean ready;

    private RewardedVideoAd() {
    }

    public static void setAdListener(RewardedVideoListener adListener) {
        listener = adListener;
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Runs every callback at once on the caller's thread and leaves ready true, unlike
     * OpenMediation, which plays a real video.
     */
    public static void showAd() {
        if (!ready || listener == null) {
            return;
        }
        Scene scene = new Scene("Default");
        listener.onRewardedVideoAdShowed(scene);
        listener.onRewardedVideoAdStarted(scene);
        listener.onRewardedVideoAdEnded(scene);
        listener.onRewardedVideoAdRewarded(scene);
        listener.onRewardedVideoAdClosed(scene);
    }

    /** Called by the OmAds stand-in when init has preloaded rewarded videos. */
    public static void setAvailable(boolean available) {
        ready = available;
        if (listener != null) {
            listener.onRewardedVideoAvailabilityChanged(available);
        }
    }
}
