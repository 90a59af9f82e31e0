// Stand-in for OpenMediation's banner.BannerAdListener.
package com.openmediation.sdk.banner;

import android.view.View;

public interface BannerAdListener {
    void onAdReady(View view);

    void onAdFailed(String error);

    void onAdClicked();
}
