/*
 * Binds three controls of the reward success dialog: not_now calls onCancel, go_premium calls
 * onGoPremium and watch_ad calls onWatchAd. Each view is stored here as it is looked up so unbind
 * can later clear its listener; the dialog itself gets no view fields. Lookups are required and
 * run in that order, and unbind works once.
 */
package com.cydanex.ssrclient.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class RewardSuccessDialog_ViewBinding implements Unbinder {
    public RewardSuccessDialog target;

    /**
     * One per clicked view, in the order the constructor binds them.
     */
    public View viewNotNow;
    public View viewGoPremium;
    public View viewWatchAd;

    @UiThread
    public RewardSuccessDialog_ViewBinding(final RewardSuccessDialog dialog, View source) {
        this.target = dialog;

        View view;
        view = Utils.findRequiredView(source, R.id.not_now, "method 'onCancel'");
        viewNotNow = view;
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

        view = Utils.findRequiredView(source, R.id.watch_ad, "method 'onWatchAd'");
        viewWatchAd = view;
        // Because the debounce is shared, a watch-ad tap made right after a tap on another button,
        // before the debounce re-enables, is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onWatchAd();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before listeners are removed, so any later call throws.
        this.target = null;

        viewNotNow.setOnClickListener(null);
        viewNotNow = null;
        viewGoPremium.setOnClickListener(null);
        viewGoPremium = null;
        viewWatchAd.setOnClickListener(null);
        viewWatchAd = null;
    }
}
