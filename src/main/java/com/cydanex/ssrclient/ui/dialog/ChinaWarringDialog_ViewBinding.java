/*
 * Wires the warning dialog's confirm button to onClick and its close control to onCancel through
 * debounced listeners, without writing any dialog fields. The two views stay in this object only
 * so unbind can remove the listeners. Missing ids fail construction, and unbind is single-use.
 */
package com.cydanex.ssrclient.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class ChinaWarringDialog_ViewBinding implements Unbinder {
    public ChinaWarringDialog target;

    public View viewConfirm;
    public View viewWarringClose;

    @UiThread
    public ChinaWarringDialog_ViewBinding(final ChinaWarringDialog dialog, View source) {
        this.target = dialog;

        View view;
        // The quoted text appears in the exception if confirm is absent.
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onClick();
            }
        });

        // Reuses view; the confirm view is already held in viewConfirm.
        view = Utils.findRequiredView(source, R.id.warring_close, "method 'onCancel'");
        viewWarringClose = view;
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
        // Nulling target is the only dialog-side change, marking the binding spent.
        this.target = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewWarringClose.setOnClickListener(null);
        viewWarringClose = null;
    }
}
