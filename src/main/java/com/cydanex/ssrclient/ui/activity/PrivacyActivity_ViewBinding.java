/*
 * Wires the privacy screen's close and accept views to the activity's onCloseClick and
 * onAcceptClick through debounced click listeners. No view is written into the activity, so the
 * binding's two stored views exist only so that unbind can detach their listeners.
 */
package com.cydanex.ssrclient.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class PrivacyActivity_ViewBinding implements Unbinder {
  public PrivacyActivity target;

  public View privacyCloseView;

  public View privacyAcceptView;

  /**
   * Both lookups are required, so a layout missing privacy_close or privacy_accept makes
   * construction throw.
   */
  @UiThread
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.privacy_close, "method 'onCloseClick'");
    privacyCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_accept, "method 'onAcceptClick'");
    privacyAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClick();
      }
    });
  }

  @Override
  public void unbind() {
    // There are no activity fields to clear, so target is nulled directly; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    privacyCloseView.setOnClickListener(null);
    privacyCloseView = null;
    privacyAcceptView.setOnClickListener(null);
    privacyAcceptView = null;
  }
}
