// Stand-in for OpenMediation's OmAds: init succeeds at once and makes the preloaded interstitial and rewarded video ads available.
package com.openmediation.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.openmediation.sdk.interstitial.InterstitialAd;
import com.openmediation.sdk.video.RewardedVideoAd;

public class OmAds {

    public enum AD_TYPE {
        INTERSTITIAL, REWARDED_VIDEO, PROMOTION
    }

    private OmAds() {
    }

    /**
     * Always succeeds on the main thread without network access, unlike OpenMediation, whose init
     * can call onError.
     */
    public static void init(Activity activity, final InitConfiguration configuration, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AD_TYPE type : configuration.getPreloadAdTypes()) {
                    if (type == AD_TYPE.INTERSTITIAL) {
                        InterstitialAd.setAvailable(true);
                    } else if (type == AD_TYPE.REWARDED_VIDEO) {
                        RewardedVideoAd.setAvailable(true);
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
