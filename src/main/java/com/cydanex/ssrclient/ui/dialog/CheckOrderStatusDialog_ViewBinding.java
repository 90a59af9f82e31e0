/*
 * Attaches debounced click handlers to the try-again and cancel controls of the order status
 * dialog, sending taps to onClick and onCancel. No dialog fields are set; this object keeps the
 * two views so unbind can detach the listeners. Both ids are required, and a second unbind throws.
 */
package com.cydanex.ssrclient.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class CheckOrderStatusDialog_ViewBinding implements Unbinder {
    public CheckOrderStatusDialog target;

    public View viewTryAgain;
    public View viewCancel;

    @UiThread
    public CheckOrderStatusDialog_ViewBinding(final CheckOrderStatusDialog dialog, View source) {
        this.target = dialog;

        View view;
        // try_again is wired to the dialog's onClick, not to a method named for retrying.
        view = Utils.findRequiredView(source, R.id.try_again, "method 'onClick'");
        viewTryAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onCancel();
            }
        });
    }

    @Override
    public void unbind() {
        // Checks the field directly, with no local copy, since no dialog fields need clearing.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        viewTryAgain.setOnClickListener(null);
        viewTryAgain = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
