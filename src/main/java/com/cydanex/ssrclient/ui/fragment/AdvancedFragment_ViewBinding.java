/*
 * Connects an advanced-settings view tree to its fragment. The two Switch widgets are stored on
 * the fragment, while clicks on the surrounding UDP and app row layouts are forwarded to the
 * fragment's handlers. unbind nulls the switches and detaches both row listeners; it must follow
 * construction and run only once.
 */
package com.cydanex.ssrclient.ui.fragment;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class AdvancedFragment_ViewBinding implements Unbinder {

  public AdvancedFragment target;

  public View udpLayoutView;

  public View appLayoutView;

  @UiThread
  public AdvancedFragment_ViewBinding(final AdvancedFragment target, View source) {
    this.target = target;

    View view;
    // Only the row layouts get listeners here; the switches are just stored on the fragment.
    target.udpSwitchView = Utils.findRequiredViewAsType(source, R.id.switch_udp, "field 'udpSwitchView'", Switch.class);
    target.appsSwitchView = Utils.findRequiredViewAsType(source, R.id.switch_apps, "field 'appsSwitchView'", Switch.class);
    view = Utils.findRequiredView(source, R.id.udp_layout, "method 'onUdpLayoutClick'");
    udpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUdpLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_layout, "method 'onAppLayoutClick'");
    appLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAppLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    AdvancedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind call hits the check above and throws
    // instead of touching fields that are already null.
    this.target = null;

    target.udpSwitchView = null;
    target.appsSwitchView = null;

    udpLayoutView.setOnClickListener(null);
    udpLayoutView = null;
    appLayoutView.setOnClickListener(null);
    appLayoutView = null;
  }
}
