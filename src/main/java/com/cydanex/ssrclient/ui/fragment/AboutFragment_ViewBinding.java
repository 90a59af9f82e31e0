/*
 * Connects an about screen's view tree to its fragment. The constructor stores the version
 * TextView in the fragment and routes clicks on the terms and policy views to the fragment's
 * handlers, and unbind undoes both. Construction must happen on the UI thread with all three ids
 * present in source, and unbind may run only once.
 */
package com.cydanex.ssrclient.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class AboutFragment_ViewBinding implements Unbinder {

  public AboutFragment target;

  public View termsView;

  public View policyView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.softVersion = Utils.findRequiredViewAsType(source, R.id.soft_version, "field 'softVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.terms, "method 'onTermsClick'");
    termsView = view;
    // Clicks are debounced: a click that arrives before the main thread handles the re-enable
    // message posted by an earlier debounced click is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTermsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "method 'onPolicyClick'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPolicyClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.softVersion = null;

    termsView.setOnClickListener(null);
    termsView = null;
    policyView.setOnClickListener(null);
    policyView = null;
  }
}
