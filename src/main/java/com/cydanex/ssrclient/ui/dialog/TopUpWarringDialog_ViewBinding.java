/*
 * Wires the top-up warning dialog's top_up_now control to onClick and top_up_close to onCancel
 * with debounced listeners. It writes no dialog fields; the two views are kept here only so unbind
 * can remove their listeners, which it does once.
 */
package com.cydanex.ssrclient.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class TopUpWarringDialog_ViewBinding implements Unbinder {
    public TopUpWarringDialog target;

    public View viewTopUpNow;
    public View viewTopUpClose;

    @UiThread
    public TopUpWarringDialog_ViewBinding(final TopUpWarringDialog dialog, View source) {
        this.target = dialog;
        View view;
        // The quoted text is used in the exception when top_up_now is missing.
        view = Utils.findRequiredView(source, R.id.top_up_now, "method 'onClick'");
        viewTopUpNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onClick();
            }
        });

        // view is reused; the top-up view was already saved.
        view = Utils.findRequiredView(source, R.id.top_up_close, "method 'onCancel'");
        viewTopUpClose = view;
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
        // Marks the binding spent; a second call throws.
        this.target = null;

        viewTopUpNow.setOnClickListener(null);
        viewTopUpNow = null;
        viewTopUpClose.setOnClickListener(null);
        viewTopUpClose = null;
    }
}
