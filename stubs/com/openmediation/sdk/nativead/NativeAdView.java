// Stand-in for OpenMediation's nativead.NativeAdView: a plain container for the app's own ad layout.
package com.openmediation.sdk.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * These setters ignore their views here; OpenMediation binds them to the ad.
     */
    public void setMediaView(MediaView mediaView) {
    }

    public void setTitleView(View view) {
    }

    public void setDescView(View view) {
    }

    public void setAdIconView(AdIconView adIconView) {
    }

    public void setCallToActionView(View view) {
    }
}
