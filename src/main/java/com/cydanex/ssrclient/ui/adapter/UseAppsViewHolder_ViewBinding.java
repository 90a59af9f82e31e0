/*
 * Binds an app row's icon image and its on/off Switch into the holder and clears them on unbind.
 * Lookups are required, so the row layout must contain item_icon and item_check of those types;
 * unbind works once.
 */
package com.cydanex.ssrclient.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class UseAppsViewHolder_ViewBinding implements Unbinder {
    public UseAppsViewHolder target;

    @UiThread
    public UseAppsViewHolder_ViewBinding(UseAppsViewHolder holder, View source) {
        this.target = holder;

        holder.imageIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'imageIcon'", ImageView.class);
        // item_check must be an android.widget.Switch; another CompoundButton such as a CheckBox
        // under that id would fail the type check.
        holder.appsSwitch = Utils.findRequiredViewAsType(source, R.id.item_check, "field 'appsSwitch'", Switch.class);
    }

    @Override
    public void unbind() {
        UseAppsViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        holder.imageIcon = null;
        holder.appsSwitch = null;
    }
}
