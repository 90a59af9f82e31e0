/*
 * Binds the app list dialog's RecyclerView, loading image and master Switch into dialog fields and
 * routes its close control to onCancel. The three typed lookups run before the close lookup, so
 * any missing id stops construction before a listener is attached. unbind clears the three fields,
 * then the close listener, and may run only once.
 */
package com.cydanex.ssrclient.ui.dialog;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class UseAppsDialog_ViewBinding implements Unbinder {
    public UseAppsDialog target;

    public View viewWarringClose;

    @UiThread
    public UseAppsDialog_ViewBinding(final UseAppsDialog dialog, View source) {
        this.target = dialog;

        View view;
        dialog.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        dialog.loadingAppCompatImageView = Utils.findRequiredViewAsType(source, R.id.loading_apps, "field 'loadingAppCompatImageView'", AppCompatImageView.class);
        // switch_enable must be an android.widget.Switch; any other view type under that id makes
        // the lookup throw.
        dialog.appsSwitch = Utils.findRequiredViewAsType(source, R.id.switch_enable, "field 'appsSwitch'", Switch.class);

        view = Utils.findRequiredView(source, R.id.warring_close, "method 'onCancel'");
        // warring_close has no dialog field, so this is the only reference for detaching the
        // listener.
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
        UseAppsDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.loadingAppCompatImageView = null;
        target.appsSwitch = null;

        // Listener removal uses the view held here, since the dialog never stored it.
        viewWarringClose.setOnClickListener(null);
        viewWarringClose = null;
    }
}
