/*
 * Binds one required TextView, bottom_text, into the splash activity's bottomTextView field on
 * construction, and nulls that field on unbind, which throws if called a second time.
 */
package com.cydanex.ssrclient.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.bottomTextView = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'bottomTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable so its field can be cleared after target is
    // nulled.
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomTextView = null;
  }
}
