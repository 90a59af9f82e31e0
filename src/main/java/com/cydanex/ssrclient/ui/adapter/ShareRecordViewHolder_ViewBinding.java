/*
 * Takes the message and time text views of a share record row out of its item view into the
 * holder, and on unbind drops both references. Construction throws if either id is missing, and a
 * second unbind throws too.
 */
package com.cydanex.ssrclient.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class ShareRecordViewHolder_ViewBinding implements Unbinder {
    public ShareRecordViewHolder target;

    @UiThread
    public ShareRecordViewHolder_ViewBinding(ShareRecordViewHolder shareRecordViewHolder, View source) {
        this.target = shareRecordViewHolder;
        // share_msg maps to msgTextView and share_time to timeTextView; both must be TextView or a
        // subclass for the cast to pass.
        shareRecordViewHolder.msgTextView = Utils.findRequiredViewAsType(source, R.id.share_msg, "field 'msgTextView'", TextView.class);
        shareRecordViewHolder.timeTextView = Utils.findRequiredViewAsType(source, R.id.share_time, "field 'timeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareRecordViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Resetting target before the fields makes unbind single-use.
        this.target = null;

        target.msgTextView = null;
        target.timeTextView = null;
    }
}
