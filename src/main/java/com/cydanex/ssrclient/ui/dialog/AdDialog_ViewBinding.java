/*
 * Binds the ad dialog's picture view both as a field and as a click target that calls the dialog's
 * onClick, and undoes both in unbind. The view is held twice, in the dialog field and in
 * viewAdPic, because unbind must still remove the listener after the dialog field is nulled.
 */
package com.cydanex.ssrclient.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class AdDialog_ViewBinding implements Unbinder {
    public AdDialog target;

    /**
     * Kept apart from target so the listener can be detached.
     */
    public View viewAdPic;

    @UiThread
    public AdDialog_ViewBinding(final AdDialog dialog, final View source) {
        this.target = dialog;
        View view;
        // Fetched once as a plain View and then cast, so one lookup serves both the field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.ad_pic, "method 'onClick'");
        dialog.adView = Utils.castView(view, R.id.ad_pic, "field 'adView'", AppCompatImageView.class);
        viewAdPic = view;
        // DebouncingOnClickListener drops further clicks, on this or any other debounced view,
        // until its re-enable task runs on the main thread, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                dialog.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        AdDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.adView = null;

        viewAdPic.setOnClickListener(null);
        viewAdPic = null;
    }
}
