/*
 * Runs once per fragment view: the constructor looks up each view by id in the inflated layout,
 * stores it in the fragment and hooks the tip's tap to onRetryClick, and unbind later clears all
 * of it. unbind may run only once, since it nulls target first and a second call then finds it
 * null and throws.
 */
package com.cydanex.ssrclient.ui.fragment.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

/**
 * Binds ListFragment's list, pull-to-refresh wrapper and empty-list tip; a tap on the tip retries.
 */
public class ListFragment_ViewBinding implements Unbinder {

  public ListFragment target;

  /**
   * Kept only so unbind can detach the tip's click listener.
   */
  public View layTipView;

  @UiThread
  public ListFragment_ViewBinding(final ListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.lay_tip, "field 'layTip' and method 'onRetryClick'");
    target.layTip = Utils.castView(view, R.id.lay_tip, "field 'layTip'", LinearLayout.class);
    layTipView = view;
    // Debounced, so a second tap that arrives before the first is handled is dropped instead of
    // retrying twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRetryClick();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.errorImage = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'errorImage'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.layTip = null;
    target.tvTip = null;
    target.errorImage = null;

    // Detaching the listener stops the view from keeping a reference to the fragment through the
    // captured target.
    layTipView.setOnClickListener(null);
    layTipView = null;
  }
}
