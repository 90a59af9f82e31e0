package com.cydanex.ssrclient.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import e.c.b;

import e.c.c;

import thor.vpn.free.secure.proxy.R;

/**
 * Binds GuidePageActivity's fields to views from source and routes six clicks to its handlers.
 * unbind reverses both steps and may run only once.
 */
public final class GuidePageActivity_ViewBinding implements Unbinder {
  public GuidePageActivity target;

  /**
   * Each clicked view is also kept here. unbind can then detach its listener without reading the
   * activity's fields, which it nulls first.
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

    target.nextGuideLinearLayout = c.b(source, R.id.next_guide, "field 'nextGuideLinearLayout'", LinearLayout.class);
    target.endGuideLinearLayout = c.b(source, R.id.end_guide, "field 'endGuideLinearLayout'", LinearLayout.class);
    View view;
    // The view stored for the listener is the same one placed in the target field, so both refer
    // to R.id.guide_close.
    view = c.c(source, R.id.guide_close, "method 'onGuideClose'");
    target.closeLinearLayout = c.a(view, R.id.guide_close, "field 'closeLinearLayout'", LinearLayout.class);
    guideCloseView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind sets this listener to null.
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onGuideClose();
      }
    });
    view = c.c(source, R.id.guide_without_sub, "method 'onGuideWithoutSub'");
    target.withoutSubAppCompatTextView = c.a(view, R.id.guide_without_sub, "field 'withoutSubAppCompatTextView'", AppCompatTextView.class);
    guideWithoutSubView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onGuideWithoutSub();
      }
    });
    target.guidePicAppCompatImageView = c.b(source, R.id.guide_pic, "field 'guidePicAppCompatImageView'", AppCompatImageView.class);
    target.titleAppCompatTextView = c.b(source, R.id.title_topic, "field 'titleAppCompatTextView'", AppCompatTextView.class);
    target.detailAppCompatTextView = c.b(source, R.id.detail_topic, "field 'detailAppCompatTextView'", AppCompatTextView.class);
    // The eight point views are bound one by one. Each needs a matching null assignment in unbind.
    target.point1AppCompatImageView = c.b(source, R.id.point_1, "field 'point1AppCompatImageView'", AppCompatImageView.class);
    target.point2AppCompatImageView = c.b(source, R.id.point_2, "field 'point2AppCompatImageView'", AppCompatImageView.class);
    target.point3AppCompatImageView = c.b(source, R.id.point_3, "field 'point3AppCompatImageView'", AppCompatImageView.class);
    target.point4AppCompatImageView = c.b(source, R.id.point_4, "field 'point4AppCompatImageView'", AppCompatImageView.class);
    target.point5AppCompatImageView = c.b(source, R.id.point_5, "field 'point5AppCompatImageView'", AppCompatImageView.class);
    target.point6AppCompatImageView = c.b(source, R.id.point_6, "field 'point6AppCompatImageView'", AppCompatImageView.class);
    target.point7AppCompatImageView = c.b(source, R.id.point_7, "field 'point7AppCompatImageView'", AppCompatImageView.class);
    target.point8AppCompatImageView = c.b(source, R.id.point_8, "field 'point8AppCompatImageView'", AppCompatImageView.class);
    view = c.c(source, R.id.next_button, "method 'onNextClick'");
    target.nextRelativeLayout = c.a(view, R.id.next_button, "field 'nextRelativeLayout'", RelativeLayout.class);
    nextButtonView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onNextClick();
      }
    });
    view = c.c(source, R.id.month_click, "method 'onMonthClick'");
    target.monthAppCompatButton = c.a(view, R.id.month_click, "field 'monthAppCompatButton'", AppCompatButton.class);
    monthClickView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onMonthClick();
      }
    });
    view = c.c(source, R.id.week_click, "method 'onWeekClick'");
    target.weekAppCompatButton = c.a(view, R.id.week_click, "field 'weekAppCompatButton'", AppCompatButton.class);
    weekClickView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onWeekClick();
      }
    });
    view = c.c(source, R.id.start_free_click, "method 'onStartFreeClick'");
    target.startFreeAppCompatButton = c.a(view, R.id.start_free_click, "field 'startFreeAppCompatButton'", AppCompatButton.class);
    startFreeClickView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onStartFreeClick();
      }
    });
    // mouthLayout and yearLayout are bound as fields only and get no click handlers.
    target.mouthLayout = c.b(source, R.id.mouth_layout, "field 'mouthLayout'", RelativeLayout.class);
    target.yearLayout = c.b(source, R.id.year_layout, "field 'yearLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The activity is copied to a local because this.target is nulled before its fields are
    // cleared.
    GuidePageActivity target = this.target;
    // A second unbind throws rather than passing silently, so a double release is not hidden.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners drops the captured references to the activity. These stored views
    // must still be non-null here, which the guard above ensures by letting this run once.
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
