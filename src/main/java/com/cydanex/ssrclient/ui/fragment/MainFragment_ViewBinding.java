/*
 * Connects the main screen's view tree to its fragment in one pass: eleven views are stored into
 * fragment fields, and six views get debounced click listeners that call the matching fragment
 * handler. The image status view is the only one that is both stored and clickable. The binding
 * keeps its own references to the six clickable views because unbind needs them to detach
 * listeners after it has nulled the fragment's fields. Construction needs every listed id in
 * source and must run on the UI thread; unbind must run once, after construction.
 */
package com.cydanex.ssrclient.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class MainFragment_ViewBinding implements Unbinder {

  public MainFragment target;

  /**
   * Kept only so unbind can detach the listener; the fragment also receives this same view as
   * imageStatus.
   */
  public View imageStatusView;

  public View profileLineView;

  public View startMemberView;

  public View addRewardTimeView;

  public View disconnectCancelView;

  public View disconnectOkView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException, naming the field in its message, if
    // the id is missing from source or the found view has the wrong class, so a layout change
    // breaks binding at construction rather than later.
    target.linePic = Utils.findRequiredViewAsType(source, R.id.line_pic, "field 'linePic'", AppCompatImageView.class);
    target.lineText = Utils.findRequiredViewAsType(source, R.id.line_text, "field 'lineText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_status, "method 'onConnectOnClick'");
    target.imageStatus = Utils.castView(view, R.id.img_status, "field 'imageStatus'", AppCompatImageView.class);
    imageStatusView = view;
    // Clicks pass through the shared debounce: while a click on any debounced view is waiting for
    // its re-enable message on the main thread, further clicks are dropped, including clicks on
    // the disconnect buttons below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConnectOnClick();
      }
    });
    target.connectStatusTextView = Utils.findRequiredViewAsType(source, R.id.connect_status, "field 'connectStatusTextView'", TextView.class);
    // The ad containers, UDP switch and reward views in this block are only stored; none gets a
    // listener from this binding.
    target.bannerAdContainer = Utils.findRequiredViewAsType(source, R.id.banner_ad_container, "field 'bannerAdContainer'", RelativeLayout.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.google_ad, "field 'adLayout'", LinearLayout.class);
    target.udpSwitchView = Utils.findRequiredViewAsType(source, R.id.switch_udp, "field 'udpSwitchView'", Switch.class);
    target.rewardLayout = Utils.findRequiredViewAsType(source, R.id.reward_layout, "field 'rewardLayout'", RelativeLayout.class);
    target.timeRemainText = Utils.findRequiredViewAsType(source, R.id.time_remain, "field 'timeRemainText'", AppCompatTextView.class);
    target.nativeAdLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdLayout'", RelativeLayout.class);
    target.disconnectAdLayout = Utils.findRequiredViewAsType(source, R.id.disconnect_ad_layout_page, "field 'disconnectAdLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_line, "method 'onProfileOnClick'");
    profileLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onProfileOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_member, "method 'onStartMemberOnClick'");
    startMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStartMemberOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_reward_time, "method 'onAddRewardTimeOnClick'");
    addRewardTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAddRewardTimeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.disconnect_cancel, "method 'onDisconnectCancelClick'");
    disconnectCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDisconnectCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.disconnect_ok, "method 'onDisconnectOkClick'");
    disconnectOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDisconnectOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind fails at the check above instead of running on cleared
    // fields.
    this.target = null;

    target.linePic = null;
    target.lineText = null;
    target.imageStatus = null;
    target.connectStatusTextView = null;
    target.bannerAdContainer = null;
    target.adLayout = null;
    target.udpSwitchView = null;
    target.rewardLayout = null;
    target.timeRemainText = null;
    target.nativeAdLayout = null;
    target.disconnectAdLayout = null;

    // Detaching each listener drops the anonymous class that captured target, so the fragment is
    // no longer reachable from these views.
    imageStatusView.setOnClickListener(null);
    imageStatusView = null;
    profileLineView.setOnClickListener(null);
    profileLineView = null;
    startMemberView.setOnClickListener(null);
    startMemberView = null;
    addRewardTimeView.setOnClickListener(null);
    addRewardTimeView = null;
    disconnectCancelView.setOnClickListener(null);
    disconnectCancelView = null;
    disconnectOkView.setOnClickListener(null);
    disconnectOkView = null;
  }
}
