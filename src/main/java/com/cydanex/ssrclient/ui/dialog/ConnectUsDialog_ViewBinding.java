/*
 * Connects three controls of the contact dialog to onFeedbackClick, onGwClick and onCancel through
 * debounced listeners. Each view is looked up in turn, remembered in its own field and given a
 * listener; no dialog field is written. unbind detaches the three listeners and may run only once.
 */
package com.cydanex.ssrclient.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class ConnectUsDialog_ViewBinding implements Unbinder {
    public ConnectUsDialog target;

    /**
     * One field per clicked view, needed because view is overwritten by each lookup.
     */
    public View viewOnlineFeedback;
    public View viewOnlineGw;
    public View viewOnlineCancel;

    @UiThread
    public ConnectUsDialog_ViewBinding(final ConnectUsDialog dialog, View source) {
        this.target = dialog;
        View view;
        view = Utils.findRequiredView(source, R.id.online_feedback, "method 'onFeedbackClick'");
        viewOnlineFeedback = view;
        // Because debounced listeners share one enable flag, a tap on feedback briefly suppresses
        // taps on the other two controls as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onFeedbackClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.online_gw, "method 'onGwClick'");
        viewOnlineGw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onGwClick();
            }
        });

        // Cancel is looked up last, so a layout missing online_cancel throws only after the first
        // two listeners are set.
        view = Utils.findRequiredView(source, R.id.online_cancel, "method 'onCancel'");
        viewOnlineCancel = view;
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
        // After this, the check above makes any further unbind throw.
        this.target = null;

        viewOnlineFeedback.setOnClickListener(null);
        viewOnlineFeedback = null;
        viewOnlineGw.setOnClickListener(null);
        viewOnlineGw = null;
        viewOnlineCancel.setOnClickListener(null);
        viewOnlineCancel = null;
    }
}
