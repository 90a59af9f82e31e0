/*
 * Binds the captcha dialog's input field, its refresh image and the submit and cancel controls,
 * routing each of the three clicks to a dialog method. The clickable views are kept in this object
 * so unbind can detach their listeners after clearing the dialog's fields. All four lookups are
 * required and run in order, so the first missing id stops construction. unbind may run only once.
 */
package com.cydanex.ssrclient.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class CaptchaDialog_ViewBinding implements Unbinder {
    public CaptchaDialog target;

    /**
     * Hold the three clicked views for listener removal; submit_button and cancel_play have no
     * dialog field, so these are the only references.
     */
    public View viewRefreshCaptcha;
    public View viewSubmitButton;
    public View viewCancelPlay;

    @UiThread
    public CaptchaDialog_ViewBinding(final CaptchaDialog dialog, final View source) {
        this.target = dialog;
        View view;
        // Typed as TextView, so an EditText under edit_captcha also passes the check.
        dialog.editCaptchaView = Utils.findRequiredViewAsType(source, R.id.edit_captcha, "field 'editCaptchaView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.refresh_captcha, "method 'onRefreshCaptchaClick'");
        dialog.refreshCaptchaView = Utils.castView(view, R.id.refresh_captcha, "field 'refreshCaptchaView'", AppCompatImageView.class);
        viewRefreshCaptcha = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                dialog.onRefreshCaptchaClick();
            }
        });
        // view is reused for each control; its earlier value was already saved in
        // viewRefreshCaptcha.
        view = Utils.findRequiredView(source, R.id.submit_button, "method 'onSubmitClick'");
        viewSubmitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                dialog.onSubmitClick();
            }
        });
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
        CaptchaDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the two views with dialog fields are reset here; the other two exist only in this
        // binding.
        target.editCaptchaView = null;
        target.refreshCaptchaView = null;

        viewRefreshCaptcha.setOnClickListener(null);
        viewRefreshCaptcha = null;
        viewSubmitButton.setOnClickListener(null);
        viewSubmitButton = null;
        viewCancelPlay.setOnClickListener(null);
        viewCancelPlay = null;
    }
}
