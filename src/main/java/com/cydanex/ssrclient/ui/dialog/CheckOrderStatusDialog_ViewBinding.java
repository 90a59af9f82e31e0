package com.cydanex.ssrclient.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import e.c.b;
import e.c.c;

import thor.vpn.free.secure.proxy.R;

/**
 * Wires the try-again and cancel buttons to the dialog's handlers; no view fields are set on the
 * dialog.
 */
public final class CheckOrderStatusDialog_ViewBinding implements Unbinder {
    public CheckOrderStatusDialog target;

    /**
     * Kept so unbind can detach the listeners.
     */
    public View viewTryAgain;
    public View viewCancel;

    @UiThread
    public CheckOrderStatusDialog_ViewBinding(final CheckOrderStatusDialog dialog, View source) {
        this.target = dialog;

        View view;
        view = c.c(source, R.id.try_again, "method 'onClick'");
        viewTryAgain = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                dialog.onClick();
            }
        });

        view = c.c(source, R.id.cancel, "method 'onCancel'");
        viewCancel = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                dialog.onCancel();
            }
        });
    }

    /**
     * Runs once; a second call throws because the target is already null.
     */
    @Override
    public void unbind() {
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
