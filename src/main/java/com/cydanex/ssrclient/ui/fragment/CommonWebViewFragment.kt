/*
 * Hosts a WebView that loads a given address behind a loading indicator, with a 12-second timeout
 * and an error view that retries on tap. loadUrl records the address, starts the load and arms
 * timeOutRunnable. onPageFinished clears the loading flag and cancels the timeout, while the
 * runnable stops a load still running and swaps in the error view. One Handler carries the
 * timeout, the blank-address delay and the retry delay, and onDestroyView drops all of them.
 */
package com.cydanex.ssrclient.ui.fragment

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.inject.activity.DaoSessionProvider
import app.inject.activity.DaggerFragmentComponent
import app.inject.module.FragmentModule
import app.login.view.base.BaseView
import app.login.presenter.PaymentPresenter
import app.ui.base.BaseFragment
import app.security.Logger
import butterknife.BindView
import butterknife.OnClick
import thor.vpn.free.secure.proxy.R

class CommonWebViewFragment : BaseFragment<PaymentPresenter>(), BaseView {
    @BindView(R.id.open_error_image)
    @JvmField
    var errorImage: AppCompatImageView? = null

    @BindView(R.id.open_error_text)
    @JvmField
    var errorText: TextView? = null

    @BindView(R.id.webview)
    @JvmField
    var webView: WebView? = null

    override fun injectComponent(component: DaoSessionProvider) {
        DaggerFragmentComponent.builder().setComponent(component)
            .setModule(FragmentModule(this))
            .build().inject(this)
    }

    /**
     * Either the page or the error image and text are visible, never both. The hidden side uses
     * INVISIBLE rather than GONE, so it keeps its layout space.
     */
    fun setContentVisible(visible: Boolean) {
        if (visible) {
            webView?.setVisibility(View.VISIBLE)
            errorImage?.setVisibility(View.INVISIBLE)
            errorText?.setVisibility(View.INVISIBLE)
        } else {
            webView?.setVisibility(View.INVISIBLE)
            errorImage?.setVisibility(View.VISIBLE)
            errorText?.setVisibility(View.VISIBLE)
        }
    }

    fun loadUrl(url: String) {
        // A blank address never reaches the WebView. The progress shows for 3000 ms and then the
        // error view appears, so a retry while currentUrl is still empty ends the same way.
        if (url.isBlank()) {
            setContentVisible(true)
            showProgress(getString(R.string.loading_wait))
            handler.postDelayed({
                hideProgress()
                setContentVisible(false)
            }, 3000)
        } else {
            setContentVisible(true)
            // The address is kept so the error-image retry can load it again.
            currentUrl = url
            showProgress(getString(R.string.loading_wait))
            webView?.loadUrl(url)
            loading = true
            // If onPageFinished has not cleared loading within 12000 ms, timeOutRunnable stops the
            // load and shows the error view. An earlier load's timeout is dropped first.
            handler.removeCallbacks(timeOutRunnable)
            handler.postDelayed(timeOutRunnable, 12000)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            // Each time the fragment is shown again the page is cleared to about:blank, and this
            // path does not reload currentUrl.
            webView?.loadUrl("about:blank")
        }
    }

    @OnClick(R.id.open_error_image)
    fun onImageClick() {
        val timeMillis = System.currentTimeMillis()
        // Taps less than 1000 ms after the last accepted one are ignored. For example, taps at
        // 5000 and 5600 ms give one retry, and a third tap at 6100 ms gives another.
        if (timeMillis - lastClickTime > 1000) {
            lastClickTime = timeMillis
            // The old content is cleared first, and loadUrl for currentUrl follows 250 ms later,
            // which restarts the progress and the timeout.
            webView?.loadUrl("about:blank")
            handler.postDelayed({
                loadUrl(currentUrl)
            }, 250)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews(bundle: Bundle?) {
        presenter?.attachView(this)
        // JavaScript, DOM storage and automatic window opening are on, while file access from
        // pages is off. Caching is disabled, so each load goes to the network.
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.allowFileAccess = false
        webView?.settings?.allowFileAccessFromFileURLs = false
        webView?.settings?.allowUniversalAccessFromFileURLs = false
        webView?.settings?.setBuiltInZoomControls(true)
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.setGeolocationEnabled(true);
        webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        webView?.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, error)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
            }

            // Returning false lets the WebView follow links itself, so navigation stays inside
            // this view.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }

            // Ends the load begun by loadUrl. Clearing loading makes a late timeOutRunnable do
            // nothing, and removeCallbacks drops the pending one.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                loading = false
                hideProgress()
                handler.removeCallbacks(timeOutRunnable)
                Logger.logVerbose(TAG, "onPageFinished:" + url)
                // This switches back to the page side even if the error view is showing.
                setContentVisible(true)
            }
        }
        webView?.webChromeClient = WebChromeClient()
    }

    override fun getLayoutId(): Int = R.layout.fragment_common_webview

    private var lastClickTime: Long = 0
    /**
     * True from loadUrl until onPageFinished, and timeOutRunnable acts only while it is set.
     */
    var loading = false
    var currentUrl: String = ""
    /**
     * Bound to the Looper of the thread that constructs the fragment, and every delayed block here
     * runs on that thread.
     */
    val handler = Handler()

    // Stops a page that is still loading and shows the error view instead.
    val timeOutRunnable = Runnable {
        // The check covers a timeout that fires after onPageFinished has already cleared the flag.
        if (loading == true) {
            webView?.stopLoading()
            hideProgress()
            setContentVisible(false)
            Logger.logVerbose(TAG, "timeOutRunnable:" + currentUrl)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending reloads and timeouts must not run on a page that is gone.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        val TAG = "WebViewFragment"
        fun newInstance(): CommonWebViewFragment {
            return CommonWebViewFragment()
        }
    }
}
