/*
 * Connects the guide screen's layout to its activity. The constructor looks up each required view
 * under the given root view and stores it in the activity's fields. It also wires six clickable
 * views to the activity's handler methods through debounced click listeners. The binding keeps its
 * own reference to each of those six views so that unbind can detach the listeners later. unbind
 * clears the activity fields first, then removes and forgets the listeners, and a second call
 * throws.
 */
package com.cydanex.ssrclient.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class GuidePageActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind call
   * is detected.
   */
  public GuidePageActivity target;

  /**
   * This and the next five fields each hold a clickable view whose listener is set in the
   * constructor; unbind dereferences all six without a null check, so they must stay set until
   * then.
   */
  public View guideCloseView;

  public View guideWithoutSubView;

  public View nextButtonView;

  public View monthClickView;

  public View weekClickView;

  public View startFreeClickView;

  @UiThread
  public GuidePageActivity_ViewBinding(final GuidePageActivity target, View source) {
    this.target = target;

    target.nextGuideLinearLayout = Utils.findRequiredViewAsType(source, R.id.next_guide, "field 'nextGuideLinearLayout'", LinearLayout.class);
    target.endGuideLinearLayout = Utils.findRequiredViewAsType(source, R.id.end_guide, "field 'endGuideLinearLayout'", LinearLayout.class);
    View view;
    // The view is fetched once and reused for the typed field, the stored reference and the
    // listener; the description string names the handler, so a lookup failure points at
    // onGuideClose.
    view = Utils.findRequiredView(source, R.id.guide_close, "method 'onGuideClose'");
    target.closeLinearLayout = Utils.castView(view, R.id.guide_close, "field 'closeLinearLayout'", LinearLayout.class);
    guideCloseView = view;
    // The anonymous listener captures target, so this view keeps a path back to the activity until
    // unbind removes the listener; repeated rapid clicks are debounced rather than each reaching
    // onGuideClose.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuideClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_without_sub, "method 'onGuideWithoutSub'");
    target.withoutSubAppCompatTextView = Utils.castView(view, R.id.guide_without_sub, "field 'withoutSubAppCompatTextView'", AppCompatTextView.class);
    guideWithoutSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuideWithoutSub();
      }
    });
    // The eight point images are bound one by one with no listener; adding another needs a lookup
    // here and a matching null assignment in unbind.
    target.guidePicAppCompatImageView = Utils.findRequiredViewAsType(source, R.id.guide_pic, "field 'guidePicAppCompatImageView'", AppCompatImageView.class);
    target.titleAppCompatTextView = Utils.findRequiredViewAsType(source, R.id.title_topic, "field 'titleAppCompatTextView'", AppCompatTextView.class);
    target.detailAppCompatTextView = Utils.findRequiredViewAsType(source, R.id.detail_topic, "field 'detailAppCompatTextView'", AppCompatTextView.class);
    target.point1AppCompatImageView = Utils.findRequiredViewAsType(source, R.id.point_1, "field 'point1AppCompatImageView'", AppCompatImageView.class);
    target.point2AppCompatImageView = Utils.findRequiredViewAsType(source, R.id.point_2, "field 'point2AppCompatImageView'", AppCompatImageView.class);
    target.point3AppCompatImageView = Utils.findRequiredViewAsType(source, R.id.point_3, "field 'point3AppCompatImageView'", AppCompatImageView.class);
    target.point4AppCompatImageView = Utils.findRequiredViewAsType(source, R.id.point_4, "field 'point4AppCompatImageView'", AppCompatImageView.class);
    target.point5AppCompatImageView = Utils.findRequiredViewAsType(source, R.id.point_5, "field 'point5AppCompatImageView'", AppCompatImageView.class);
    target.point6AppCompatImageView = Utils.findRequiredViewAsType(source, R.id.point_6, "field 'point6AppCompatImageView'", AppCompatImageView.class);
    target.point7AppCompatImageView = Utils.findRequiredViewAsType(source, R.id.point_7, "field 'point7AppCompatImageView'", AppCompatImageView.class);
    target.point8AppCompatImageView = Utils.findRequiredViewAsType(source, R.id.point_8, "field 'point8AppCompatImageView'", AppCompatImageView.class);
    // next_button is bound as a RelativeLayout, so the whole layout is the click target that
    // forwards to onNextClick.
    view = Utils.findRequiredView(source, R.id.next_button, "method 'onNextClick'");
    target.nextRelativeLayout = Utils.castView(view, R.id.next_button, "field 'nextRelativeLayout'", RelativeLayout.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    // month_click, week_click and start_free_click follow the same pattern: a typed
    // AppCompatButton field, a stored view and a debounced listener for their own handler.
    view = Utils.findRequiredView(source, R.id.month_click, "method 'onMonthClick'");
    target.monthAppCompatButton = Utils.castView(view, R.id.month_click, "field 'monthAppCompatButton'", AppCompatButton.class);
    monthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.week_click, "method 'onWeekClick'");
    target.weekAppCompatButton = Utils.castView(view, R.id.week_click, "field 'weekAppCompatButton'", AppCompatButton.class);
    weekClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_free_click, "method 'onStartFreeClick'");
    target.startFreeAppCompatButton = Utils.castView(view, R.id.start_free_click, "field 'startFreeAppCompatButton'", AppCompatButton.class);
    startFreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartFreeClick();
      }
    });
    // mouthLayout and yearLayout are plain lookups without listeners, so unbind only nulls them.
    target.mouthLayout = Utils.findRequiredViewAsType(source, R.id.mouth_layout, "field 'mouthLayout'", RelativeLayout.class);
    target.yearLayout = Utils.findRequiredViewAsType(source, R.id.year_layout, "field 'yearLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The activity is copied into a local before this.target is nulled, so the activity's view
    // fields can still be cleared afterwards; the null check makes a second call throw instead of
    // touching views that were already cleared.
    GuidePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer keeps the view tree reachable after
    // unbinding.
    target.nextGuideLinearLayout = null;
    target.endGuideLinearLayout = null;
    target.closeLinearLayout = null;
    target.withoutSubAppCompatTextView = null;
    target.guidePicAppCompatImageView = null;
    target.titleAppCompatTextView = null;
    target.detailAppCompatTextView = null;
    target.point1AppCompatImageView = null;
    target.point2AppCompatImageView = null;
    target.point3AppCompatImageView = null;
    target.point4AppCompatImageView = null;
    target.point5AppCompatImageView = null;
    target.point6AppCompatImageView = null;
    target.point7AppCompatImageView = null;
    target.point8AppCompatImageView = null;
    target.nextRelativeLayout = null;
    target.monthAppCompatButton = null;
    target.weekAppCompatButton = null;
    target.startFreeAppCompatButton = null;
    target.mouthLayout = null;
    target.yearLayout = null;

    // Each listener is removed before its stored view is forgotten; removal releases the captured
    // activity from the view, and it depends on these fields still being non-null at this point.
    guideCloseView.setOnClickListener(null);
    guideCloseView = null;
    guideWithoutSubView.setOnClickListener(null);
    guideWithoutSubView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    monthClickView.setOnClickListener(null);
    monthClickView = null;
    weekClickView.setOnClickListener(null);
    weekClickView = null;
    startFreeClickView.setOnClickListener(null);
    startFreeClickView = null;
  }
}
