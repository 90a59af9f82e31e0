/*
 * Connects the login screen's layout to its activity. The constructor finds required views under
 * the root, writes them into the activity's fields, and attaches debounced listeners that forward
 * clicks on five views to the activity's handlers. Four of those clickable views are also stored
 * as typed activity fields, while the close view is kept only by the binding. unbind clears the
 * activity's fields, then detaches and drops all five listeners, and throws if it is called again.
 */
package com.cydanex.ssrclient.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.cydanex.ssrclient.ui.widget.ClearableEditText;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind nulls it, so a later unbind call throws.
   */
  public LoginActivity target;

  /**
   * This and the next four fields are the clickable views kept so that unbind can remove their
   * listeners; closeView is the only reference this code keeps to the close view.
   */
  public View registerOrLoginView;

  public View forgetPasswordView;

  public View getCodeView;

  public View loginView;

  public View closeView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", ClearableEditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", AppCompatEditText.class);
    target.userNameLayout = Utils.findRequiredViewAsType(source, R.id.user_name_layout, "field 'userNameLayout'", TextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.captchaEt = Utils.findRequiredViewAsType(source, R.id.captcha_et, "field 'captchaEt'", AppCompatEditText.class);
    target.captchaLayout = Utils.findRequiredViewAsType(source, R.id.layout_captcha, "field 'captchaLayout'", TextInputLayout.class);
    View view;
    // register_or_login forwards to onRegisterClick and is stored as loginTextView; the field and
    // handler names differ, so go by the id when changing either.
    view = Utils.findRequiredView(source, R.id.register_or_login, "method 'onRegisterClick'");
    target.loginTextView = Utils.castView(view, R.id.register_or_login, "field 'loginTextView'", TextView.class);
    registerOrLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onForgetPasswordClick'");
    target.forgetTextView = Utils.castView(view, R.id.forget_password, "field 'forgetTextView'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgetPasswordClick();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'titleTextView'", TextView.class);
    // get_code is both the sendCodeTextView field and the trigger for onGetCodeClick, so the
    // activity can change this view's text or state through the same field it is clicked on.
    view = Utils.findRequiredView(source, R.id.get_code, "method 'onGetCodeClick'");
    target.sendCodeTextView = Utils.castView(view, R.id.get_code, "field 'sendCodeTextView'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetCodeClick();
      }
    });
    target.captchaRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_captcha_frame, "field 'captchaRelativeLayout'", RelativeLayout.class);
    // The login view must be a Button, because castView checks the type and throws on a mismatch.
    view = Utils.findRequiredView(source, R.id.login, "method 'onLoginClick'");
    target.loginButton = Utils.castView(view, R.id.login, "field 'loginButton'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
    // close is looked up without a cast because the activity has no field for it; only the
    // listener uses it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is nulled; a second
    // call finds null and throws.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEt = null;
    target.passwordEt = null;
    target.userNameLayout = null;
    target.passwordLayout = null;
    target.captchaEt = null;
    target.captchaLayout = null;
    target.loginTextView = null;
    target.forgetTextView = null;
    target.titleTextView = null;
    target.sendCodeTextView = null;
    target.captchaRelativeLayout = null;
    target.loginButton = null;

    // Each listener captures the activity, so removing it cuts the view's reference back to the
    // activity; the close view is included even though the activity never stored it.
    registerOrLoginView.setOnClickListener(null);
    registerOrLoginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
