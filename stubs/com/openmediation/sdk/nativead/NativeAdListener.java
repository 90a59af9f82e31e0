// Stand-in for OpenMediation's nativead.NativeAdListener.
package com.openmediation.sdk.nativead;

public interface NativeAdListener {
    void onAdReady(AdInfo info);

    void onAdFailed(String msg);

    void onAdClicked();
}
