/*
 * Binds the pay channel holder's icon and name views from its item view and clears both on unbind,
 * which works only once. A missing id or a view of the wrong type makes construction throw.
 */
package com.cydanex.ssrclient.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class PayChannelViewHolder_ViewBinding implements Unbinder {
    public PayChannelViewHolder target;

    @UiThread
    public PayChannelViewHolder_ViewBinding(PayChannelViewHolder holder, View source) {
        // The parameter is named holder here; target keeps it so unbind can reach the same
        // instance.
        target = holder;

        holder.payIcon = Utils.findRequiredViewAsType(source, R.id.pay_icon, "field 'payIcon'", AppCompatImageView.class);
        holder.payName = Utils.findRequiredViewAsType(source, R.id.pay_name, "field 'payName'", TextView.class);
    }

    @Override
    public void unbind() {
        PayChannelViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this line a second unbind hits the null check above and throws.
        target = null;

        holder.payIcon = null;
        holder.payName = null;
    }
}
