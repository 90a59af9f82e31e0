/*
 * Binds the reward warning dialog's watch-ad button, title and content text views into dialog
 * fields, and routes three controls to onWatchAd, onCancel and onGoPremium. The watch-ad view is
 * both a field and a click target, so it is found once and cast. Views with listeners are also
 * kept here, so unbind can detach them after clearing the dialog's three fields. All lookups are
 * required, and unbind runs once.
 */
package com.cydanex.ssrclient.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class RewardWarringDialog_ViewBinding implements Unbinder {
    public RewardWarringDialog target;

    /**
     * Needed because the listeners outlive the dialog fields nulled at the start of unbind;
     * warring_close and go_premium have no dialog field.
     */
    public View viewWatchAd;
    public View viewWarringClose;
    public View viewGoPremium;

    @UiThread
    public RewardWarringDialog_ViewBinding(final RewardWarringDialog dialog, View source) {
        this.target = dialog;

        View view;
        view = Utils.findRequiredView(source, R.id.watch_ad, "method 'onWatchAd'");
        // Cast after a plain lookup so the same view serves both the typed field and the listener;
        // it must be an AppCompatButton.
        dialog.watchAdButton = Utils.castView(view, R.id.watch_ad, "field 'watchAdButton'", AppCompatButton.class);
        viewWatchAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onWatchAd();
            }
        });

        // The text views are bound between the listener setups, so a missing title_text stops
        // construction after watch_ad is already wired.
        dialog.titleView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleView'", TextView.class);
        dialog.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentTextView'", TextView.class);

        view = Utils.findRequiredView(source, R.id.warring_close, "method 'onCancel'");
        viewWarringClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onCancel();
            }
        });

        view = Utils.findRequiredView(source, R.id.go_premium, "method 'onGoPremium'");
        viewGoPremium = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onGoPremium();
            }
        });
    }

    @Override
    public void unbind() {
        RewardWarringDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dialog fields go first; the listener views below are held by this object, not the
        // dialog.
        target.watchAdButton = null;
        target.titleView = null;
        target.contentTextView = null;

        viewWatchAd.setOnClickListener(null);
        viewWatchAd = null;
        viewWarringClose.setOnClickListener(null);
        viewWarringClose = null;
        viewGoPremium.setOnClickListener(null);
        viewGoPremium = null;
    }
}
