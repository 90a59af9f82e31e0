/*
 * Connects the "mine" screen's view tree to its fragment. It stores the user id TextView and
 * attaches debounced click listeners to seven navigation and action views, each calling one
 * no-argument fragment handler. The binding holds the seven clickable views itself so unbind can
 * remove their listeners after clearing the fragment's field. Every id must exist in source,
 * construction runs on the UI thread, and unbind is allowed once.
 */
package com.cydanex.ssrclient.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class MineFragment_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and cleared by unbind; a null here marks the binding as already
   * unbound.
   */
  public MineFragment target;

  public View myAccountView;

  public View connectUsView;

  public View privacyPolicyView;

  public View topUpView;

  public View aboutView;

  public View shareView;

  public View advancedView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // This is the only view stored on the fragment; the seven views below are not handed to it and
    // serve only as click targets.
    target.userIdTextView = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userIdTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nav_my_account, "method 'onMyAccountOnClick'");
    myAccountView = view;
    // A second tap that arrives before the main thread processes the re-enable message from an
    // earlier debounced click is dropped. As a result, quick taps on two of these items start only
    // the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMyAccountOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_connect_us, "method 'onConnectUsOnClick'");
    connectUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConnectUsOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_privacy_policy, "method 'onPrivacyPolicyClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPrivacyPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_top_up, "method 'onTopUpOnClick'");
    topUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTopUpOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_about, "method 'onAboutOnClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAboutOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_share, "method 'onShareOnClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShareOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_advanced, "method 'onAdvancedClick'");
    advancedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAdvancedClick();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIdTextView = null;

    // Each listener is removed before its field is nulled; reversing the two lines would throw a
    // NullPointerException.
    myAccountView.setOnClickListener(null);
    myAccountView = null;
    connectUsView.setOnClickListener(null);
    connectUsView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    topUpView.setOnClickListener(null);
    topUpView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    advancedView.setOnClickListener(null);
    advancedView = null;
  }
}
