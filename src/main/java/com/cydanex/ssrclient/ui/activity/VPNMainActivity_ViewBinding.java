/*
 * Binds the main screen's content frame, its toolbar, the toolbar's two title TextViews and four
 * toolbar icon images into the activity's fields, and attaches no click listeners. unbind clears
 * those eight fields and throws if the binding was already cleared.
 */
package com.cydanex.ssrclient.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class VPNMainActivity_ViewBinding implements Unbinder {
  public VPNMainActivity target;

  @UiThread
  public VPNMainActivity_ViewBinding(VPNMainActivity target, View source) {
    this.target = target;

    target.frameLayoutContent = Utils.findRequiredViewAsType(source, R.id.frame_layout_content, "field 'frameLayoutContent'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarHelpTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_help_title, "field 'toolbarHelpTitle'", TextView.class);
    target.toolbarIconMember = Utils.findRequiredViewAsType(source, R.id.toolbar_icon_member, "field 'toolbarIconMember'", AppCompatImageView.class);
    target.toolbarIconLocation = Utils.findRequiredViewAsType(source, R.id.toolbar_icon_location, "field 'toolbarIconLocation'", AppCompatImageView.class);
    target.toolbarIconShare = Utils.findRequiredViewAsType(source, R.id.toolbar_icon_share, "field 'toolbarIconShare'", AppCompatImageView.class);
    target.toolbarIconRefresh = Utils.findRequiredViewAsType(source, R.id.toolbar_icon_refresh, "field 'toolbarIconRefresh'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    // this.target is nulled before the fields are cleared, so a second call throws rather than
    // clearing them again; after unbind, the activity's toolbar and icon fields are null.
    VPNMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutContent = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarHelpTitle = null;
    target.toolbarIconMember = null;
    target.toolbarIconLocation = null;
    target.toolbarIconShare = null;
    target.toolbarIconRefresh = null;
  }
}
