/*
 * Extends the base list binding for a purchase screen. After the superclass binds its views, this
 * class stores the subscription and product page layouts and the member price text on the
 * fragment, and attaches debounced listeners to seven action views, each calling its own fragment
 * handler. unbind reverses this class's work, nulling the three fields and detaching the seven
 * listeners, and only then calls the superclass's unbind. Construction needs every id present in
 * source and runs on the UI thread; unbind may be called once.
 */
package com.cydanex.ssrclient.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cydanex.ssrclient.ui.fragment.base.ListFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class TopUpFragment_ViewBinding extends ListFragment_ViewBinding {

  /**
   * Set only after super(target, source) returns; this is the field this class's unbind checks and
   * clears.
   */
  public TopUpFragment target;

  public View getPremiumNowView;

  public View cancelPremiumView;

  public View cancelProductPremiumView;

  public View monthClickView;

  public View weekClickView;

  public View startFreeClickView;

  public View buyMemberView;

  @UiThread
  public TopUpFragment_ViewBinding(final TopUpFragment target, View source) {
    // The superclass binds first, so if its required views are missing it throws before any view
    // of this class is looked up.
    super(target, source);

    this.target = target;

    View view;
    target.subRelativeLayout = Utils.findRequiredViewAsType(source, R.id.sub_layout_page, "field 'subRelativeLayout'", RelativeLayout.class);
    target.productRelativeLayout = Utils.findRequiredViewAsType(source, R.id.product_layout_page, "field 'productRelativeLayout'", RelativeLayout.class);
    target.memberPrice = Utils.findRequiredViewAsType(source, R.id.member_price, "field 'memberPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_premium_now, "method 'onGetPremiumNowClick'");
    getPremiumNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onGetPremiumNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_premium, "method 'onGetPremiumCancelClick'");
    cancelPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onGetPremiumCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_product_premium, "method 'onGetPremiumCancelProductClick'");
    cancelProductPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onGetPremiumCancelProductClick();
      }
    });
    // The month, week and free-start options are separate views with separate handlers, and all of
    // them share the debounce. A tap on one right after another is dropped until the main thread
    // runs the pending re-enable message.
    view = Utils.findRequiredView(source, R.id.month_click, "method 'onMonthClick'");
    monthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.week_click, "method 'onWeekClick'");
    weekClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onWeekClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_free_click, "method 'onStartFreeClick'");
    startFreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStartFreeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_member, "method 'onBuyMemberOnClick'");
    buyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBuyMemberOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    TopUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws at the check above instead of reaching
    // super.unbind() again.
    this.target = null;

    target.subRelativeLayout = null;
    target.productRelativeLayout = null;
    target.memberPrice = null;

    getPremiumNowView.setOnClickListener(null);
    getPremiumNowView = null;
    cancelPremiumView.setOnClickListener(null);
    cancelPremiumView = null;
    cancelProductPremiumView.setOnClickListener(null);
    cancelProductPremiumView = null;
    monthClickView.setOnClickListener(null);
    monthClickView = null;
    weekClickView.setOnClickListener(null);
    weekClickView = null;
    startFreeClickView.setOnClickListener(null);
    startFreeClickView = null;
    buyMemberView.setOnClickListener(null);
    buyMemberView = null;

    // Called last, after this class's listeners are gone, mirroring the constructor, where the
    // superclass binds first.
    super.unbind();
  }
}
