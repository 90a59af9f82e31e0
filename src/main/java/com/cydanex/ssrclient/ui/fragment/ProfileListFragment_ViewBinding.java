/*
 * Extends the base list binding with views specific to a profile list. The superclass binds first;
 * then this class stores an auto-choose image, a free-tips layout and a native ad container on the
 * fragment, and wires the auto-profile and get-premium views to click handlers. unbind undoes this
 * class's bindings before delegating to the superclass's unbind.
 */
package com.cydanex.ssrclient.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import com.cydanex.ssrclient.ui.fragment.base.ListFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class ProfileListFragment_ViewBinding extends ListFragment_ViewBinding {

  /**
   * Typed as ProfileListFragment so the subclass fields can be written; it is set only after
   * super(target, source) returns.
   */
  public ProfileListFragment target;

  public View autoProfileView;

  public View getPremiumView;

  @UiThread
  public ProfileListFragment_ViewBinding(final ProfileListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.autoChooseAppCompatImageView = Utils.findRequiredViewAsType(source, R.id.auto_choose, "field 'autoChooseAppCompatImageView'", AppCompatImageView.class);
    target.freeTipsLayout = Utils.findRequiredViewAsType(source, R.id.free_tips, "field 'freeTipsLayout'", LinearLayout.class);
    target.nativeAdLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.auto_profile, "method 'onAutoProfileClick'");
    autoProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAutoProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_premium, "method 'onGetPremiumClick'");
    getPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onGetPremiumClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileListFragment target = this.target;
    // A repeated unbind throws here, before the superclass's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoChooseAppCompatImageView = null;
    target.freeTipsLayout = null;
    target.nativeAdLayout = null;

    autoProfileView.setOnClickListener(null);
    autoProfileView = null;
    getPremiumView.setOnClickListener(null);
    getPremiumView = null;

    // Called after this class's own cleanup, mirroring the constructor, where the superclass binds
    // first.
    super.unbind();
  }
}
