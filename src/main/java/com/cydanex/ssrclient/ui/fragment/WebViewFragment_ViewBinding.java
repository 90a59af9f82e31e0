/*
 * Connects a payment web-view screen to its fragment. It stores the WebView on the fragment and
 * forwards clicks on the pay_cancel, cancel_play and pay_sure views to three fragment handlers.
 * unbind clears the WebView field and detaches the three listeners, and may run only once.
 */
package com.cydanex.ssrclient.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class WebViewFragment_ViewBinding implements Unbinder {

  public WebViewFragment target;

  public View payCancelView;

  public View cancelPlayView;

  public View paySureView;

  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    // The fragment's webView field is filled from the webview_pay id, so the layout must contain
    // that id or construction throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_pay, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.pay_cancel, "method 'onPayCancel'");
    payCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPayCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_play, "method 'onCloseClick'");
    cancelPlayView = view;
    // Wired to onCloseClick. Clicks on this view and on the two pay views share the debounce, so a
    // tap right after another debounced tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_sure, "method 'onPaySure'");
    paySureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPaySure();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    payCancelView.setOnClickListener(null);
    payCancelView = null;
    cancelPlayView.setOnClickListener(null);
    cancelPlayView = null;
    paySureView.setOnClickListener(null);
    paySureView = null;
  }
}
