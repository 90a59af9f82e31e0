/*
 * Connects a web-view screen to its fragment. It stores the WebView, the error image and the error
 * text on the fragment, and forwards clicks on the error image to onImageClick. unbind clears the
 * three fields and the image's listener, and may be called only once.
 */
package com.cydanex.ssrclient.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public final class CommonWebViewFragment_ViewBinding implements Unbinder {

  public CommonWebViewFragment target;

  public View errorImageView;

  @UiThread
  public CommonWebViewFragment_ViewBinding(final CommonWebViewFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // One lookup serves both roles: the view is found once, wired for clicks and cast for the
    // errorImage field, so castView throws if the view with that id is not an AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.open_error_image, "method 'onImageClick'");
    target.errorImage = Utils.castView(view, R.id.open_error_image, "field 'errorImage'", AppCompatImageView.class);
    errorImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onImageClick();
      }
    });
    target.errorText = Utils.findRequiredViewAsType(source, R.id.open_error_text, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.errorImage = null;
    target.errorText = null;

    errorImageView.setOnClickListener(null);
    errorImageView = null;
  }
}
