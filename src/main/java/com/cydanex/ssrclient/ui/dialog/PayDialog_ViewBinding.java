/*
 * Binds the payment dialog's RecyclerView into the dialog and routes taps on its cancel control to
 * onCancel. unbind nulls the RecyclerView field and detaches the cancel listener through the view
 * kept here. It may be called just once.
 */
package com.cydanex.ssrclient.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class PayDialog_ViewBinding implements Unbinder {
    public PayDialog target;

    public View viewCancelPlay;

    @UiThread
    public PayDialog_ViewBinding(final PayDialog dialog, View source) {
        this.target = dialog;

        View view;
        // recycler_view must be a RecyclerView or a subclass; the lookup throws otherwise.
        dialog.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // cancel_play has no dialog field, so viewCancelPlay is the only reference used later to
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.cancel_play, "method 'onCancel'");
        viewCancelPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                dialog.onCancel();
            }
        });
    }

    @Override
    public void unbind() {
        PayDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;

        viewCancelPlay.setOnClickListener(null);
        viewCancelPlay = null;
    }
}
