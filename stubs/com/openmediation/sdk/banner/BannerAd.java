// Stand-in for OpenMediation's banner.BannerAd: loading delivers at once a plain placeholder view to the listener.
package com.openmediation.sdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class BannerAd {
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

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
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
                view.setLayoutParams(new ViewGroup.LayoutParams((int) (adSize.getWidth() * density),
                        (int) (adSize.getHeight() * density)));
                listener.onAdReady(view);
            }
        });
    }
}
