// Stand-in for OpenMediation's banner.BannerAd: a load always fills, delivering a plain placeholder view to the listener after FILL_DELAY_MS (as a network fill would, after the screen is up).
package com.openmediation.sdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class BannerAd {
    /** Time a load takes before onAdReady. */
    public static final long FILL_DELAY_MS = 1000;

    private final Activity activity;
    private final BannerAdListener listener;
    private AdSize adSize = AdSize.BANNER;

    public BannerAd(Activity activity, String placementId, BannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * The placement is ignored and every load fills, never calling onAdFailed or onAdClicked,
     * unlike OpenMediation, whose loads can fail.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null || listener == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                float density = activity.getResources().getDisplayMetrics().density;
                TextView view = new TextView(activity);
                view.setText("Ad");
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(Color.LTGRAY);
                view.setMinWidth((int) (adSize.getWidth() * density));
                view.setMinHeight((int) (adSize.getHeight() * density));
                listener.onAdReady(view);
            }
        }, FILL_DELAY_MS);
    }
}
