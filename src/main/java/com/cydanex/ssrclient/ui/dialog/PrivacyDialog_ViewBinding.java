/*
 * Gives the privacy dialog's close control a debounced listener that calls onCancel, and removes
 * it in unbind. Only one view is bound and no dialog field is written.
 */
package com.cydanex.ssrclient.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class PrivacyDialog_ViewBinding implements Unbinder {
    public PrivacyDialog target;

    /**
     * The one reference unbind needs to detach the listener.
     */
    public View viewPrivacyClose;

    @UiThread
    public PrivacyDialog_ViewBinding(final PrivacyDialog dialog, View source) {
        this.target = dialog;

        View view;
        view = Utils.findRequiredView(source, R.id.privacy_close, "method 'onCancel'");
        viewPrivacyClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onCancel();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this a second unbind throws on the check above.
        this.target = null;

        viewPrivacyClose.setOnClickListener(null);
        viewPrivacyClose = null;
    }
}
