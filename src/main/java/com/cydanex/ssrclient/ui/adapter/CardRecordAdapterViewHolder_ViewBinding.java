/*
 * Fills a card record view holder's number and time text views from its item view and releases
 * them on unbind. Both ids are required, so construction fails if either id is missing or its view
 * is not a TextView. unbind may be called only once.
 */
package com.cydanex.ssrclient.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

/**
 * CardRecordAdapterViewHolder对应的ViewBinding类
 */
public final class CardRecordAdapterViewHolder_ViewBinding implements Unbinder {
    public CardRecordAdapterViewHolder target;

    @UiThread
    public CardRecordAdapterViewHolder_ViewBinding(CardRecordAdapterViewHolder target, View source) {
        this.target = target;
        // numberTextView is bound to the card_record_name id, not a number-named id, so layout
        // changes must keep that pairing.
        target.numberTextView = Utils.findRequiredViewAsType(source, R.id.card_record_name, "field 'numberTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.card_record_time, "field 'timeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        CardRecordAdapterViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any repeated unbind throw rather than silently reset.
        this.target = null;

        target.numberTextView = null;
        target.timeTextView = null;
    }
}
