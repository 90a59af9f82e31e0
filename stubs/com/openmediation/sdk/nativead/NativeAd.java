// Stand-in for OpenMediation's nativead.NativeAd: loading reports at once a placeholder ad (fixed texts) to the listener; nothing after destroy() or once its activity is gone.
package com.openmediation.sdk.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class NativeAd {
    private final Activity activity;
    private final NativeAdListener listener;
    private boolean destroyed;

    public NativeAd(Activity activity, String placementId, NativeAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Always reports fixed texts and never calls onAdFailed, unlike OpenMediation, whose loads can
     * fail.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    listener.onAdReady(new AdInfo("Sponsored", "Advertisement", "Open"));
                }
            }
        });
    }

    /** The views are shown as they are; nothing is bound to them. */
    public void registerNativeAdView(NativeAdView adView) {
    }

    public void destroy() {
        destroyed = true;
    }
}
