/*
 * Connects an account screen's view tree to its fragment. It stores three account text views, the
 * login button and the time layout, and routes clicks on the login button and the upgrade-plan
 * item to the fragment. unbind clears the five fields and both listeners, and may run only once,
 * after construction on the UI thread.
 */
package com.cydanex.ssrclient.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class MyAccountFragment_ViewBinding implements Unbinder {

  public MyAccountFragment target;

  /**
   * This is the same view object as target.loginButton; it is kept here so unbind can remove its
   * listener after that field is nulled.
   */
  public View loginView;

  public View upgradePlanView;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    target.accountIdTextView = Utils.findRequiredViewAsType(source, R.id.account_id, "field 'accountIdTextView'", AppCompatTextView.class);
    target.accountTypeTextView = Utils.findRequiredViewAsType(source, R.id.account_type, "field 'accountTypeTextView'", AppCompatTextView.class);
    target.expiredTimeTextView = Utils.findRequiredViewAsType(source, R.id.expired_time, "field 'expiredTimeTextView'", AppCompatTextView.class);
    // The login view is found once and used twice: it is cast into loginButton and given the
    // listener, so a wrong widget type fails at castView with the field name in the message.
    view = Utils.findRequiredView(source, R.id.account_login_or_register, "method 'onLoginOnclick'");
    target.loginButton = Utils.castView(view, R.id.account_login_or_register, "field 'loginButton'", AppCompatButton.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLoginOnclick();
      }
    });
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nav_upgrade_plan, "method 'onUpgradePlan'");
    upgradePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUpgradePlan();
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the check above rather than dereferencing views
    // that are already null.
    this.target = null;

    target.accountIdTextView = null;
    target.accountTypeTextView = null;
    target.expiredTimeTextView = null;
    target.loginButton = null;
    target.timeLayout = null;

    loginView.setOnClickListener(null);
    loginView = null;
    upgradePlanView.setOnClickListener(null);
    upgradePlanView = null;
  }
}
