/*
 * Hosts a payment page in a WebView and follows a payment either to an external wallet app or back
 * to an order-status check. startPay picks the channel, records the order number and referer, then
 * loads the pay URL in the WebView with a 12-second timeout, or launches it as an intent URI. The
 * WebViewClient installed in initViews clears the pending flag when a pay page finishes and sends
 * wallet app schemes out as intents, setting returnedFromPay. onResume then asks the presenter to
 * check that order. onPayResult turns the action codes into back navigation, the success flow or a
 * confirmation dialog.
 */
package com.cydanex.ssrclient.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.crash.ApiConfig
import app.inject.activity.DaoSessionProvider
import app.inject.activity.DaggerFragmentComponent
import app.inject.module.FragmentModule
import app.login.view.PaySureListener
import app.login.presenter.OrderPresenter
import app.ui.base.BaseFragment
import app.security.Logger
import app.security.PayChannels
import butterknife.BindView
import butterknife.OnClick
import com.cydanex.ssrclient.mvp.model.PayDataResponseModelProduct
import com.cydanex.ssrclient.ui.activity.VPNMainActivity
import com.cydanex.ssrclient.ui.dialog.CheckOrderStatusDialog
import thor.vpn.free.secure.proxy.R

class WebViewFragment : BaseFragment<OrderPresenter>(), PaySureListener {
    /**
     * Action codes for onPayResult: ACTION_BACK only goes back, ACTION_FINISH auto-logs in and
     * then shows success, and ACTION_CHECK_ORDER opens the order-status dialog.
     */
    companion object {
        val ACTION_BACK = -1
        val ACTION_FINISH = 66
        val ACTION_CHECK_ORDER = -2
        private val TAG = "WebViewFragment"

    fun newInstance(): WebViewFragment {
        return WebViewFragment()
    }
}

    /**
     * Set by startPay and sent with every onPaySure call, so it stays empty until the first
     * startPay.
     */
    private var orderNo = ""
    var useWeChat: Boolean = true
        private set
    var referer = ""
    /**
     * Set only after a wallet app launch succeeds, and cleared the first time onResume consumes
     * it.
     */
    var returnedFromPay = false
    /**
     * True from the moment the timeout is scheduled until a pay page finishes loading or the app
     * launch fails; the timeout runnable acts only while it is still true.
     */
    var payPending = false
    private val handler = Handler()

    @BindView(R.id.webview_pay)
    @JvmField
    var webView: WebView? = null

    override fun injectComponent(component: DaoSessionProvider) {
        DaggerFragmentComponent.builder()
                .setComponent(component)
                .setModule(FragmentModule(this))
                .build()
                .inject(this)
    }

    private fun isPayUrl(url: String): Boolean {
        return url.contains("/pay/submit") || url.contains("weixin") || url.contains("pay")
    }

    fun startPay(data: PayDataResponseModelProduct) {
        // Either WeChat channel sets this flag, which then chooses the install-prompt text and
        // whether in-page navigations send a Referer header.
        useWeChat = PayChannels.getWeChatWebChannel() == data.payChannel
                || PayChannels.getWeChatAppChannel() == data.payChannel
        referer = ApiConfig.AppInfo.getRefererUrl()
        orderNo = data.orderNo
        // These channels are loaded in the WebView, the others are handed to an external app
        if (data.payChannel.contains(PayChannels.getWebChannel())
                || data.payChannel.contains(PayChannels.getWeChatWebChannel())) {
            // Only URLs that look like pay URLs get the progress dialog and the timeout; any other
            // URL is simply loaded.
            if (isPayUrl(data.payUrl)) {
                showProgress("正在加载支付,请稍后...")
                payPending = true
                // Give up if the payment page has not finished loading in time
                handler.postDelayed(Runnable {
                    if (payPending) {
                        hideProgress()
                        showToast("支付失败，响应超时")
                        onPayResult(ACTION_BACK)
                    }
                }, 12000)
            }
            webView?.loadUrl(data.payUrl)
        } else {
            // An Intent URI parse or launch failure shows the install prompt.
            openIntentUrl(data.payUrl)
        }
    }

    fun openIntentUrl(url: String?) {
        try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory("android.intent.category.BROWSABLE")
            // Clearing the component and the selector and adding BROWSABLE means the URI cannot
            // name an exact target class, so only activities that accept browsable intents can handle it.
            intent.component = null
            intent.selector = null
            activity?.startActivity(intent)
        } catch (e: Exception) {
            showToast(if (useWeChat) "请安装 微信 再重试，谢谢！" else "请安装 支付宝 再重试，谢谢！")
        }
    }

    /**
     * shouldOverrideUrlLoading hands off only URLs with these two prefixes as intents;
     * openIntentUrl does no such check.
     */
    fun isAppScheme(url: String): Boolean {
        return url.startsWith("alipays://") || url.startsWith("weixin://")
    }

    /**
     * Assumes the host activity is a VPNMainActivity. ACTION_FINISH first triggers auto-login,
     * then pops back and finally shows the success dialog.
     */
    override fun onPayResult(action: Int) {
        when (action) {
            ACTION_BACK -> {
                (activity as VPNMainActivity).onBackPressed()
            }
            ACTION_FINISH -> {
                (activity as VPNMainActivity).presenter?.autoLogin()
                (activity as VPNMainActivity).onBackPressed()
                (activity as VPNMainActivity).showPaymentSuccessDialog();
            }
            ACTION_CHECK_ORDER -> {
                if (activity != null) {
                    // Confirming the dialog sends the order number that is current at that moment
                    // to the presenter.
                    val dialog = CheckOrderStatusDialog(activity!!, object : CheckOrderStatusDialog.OrderStatusListener {
                        override fun onConfirm() {
                            presenter?.onPaySure(orderNo)
                        }
                    })
                    dialog?.show()
                }
            }
        }
    }

    @OnClick(R.id.cancel_play)
    fun onCloseClick() {
        onPayCancel()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // When the fragment is shown again, the WebView is blanked so the previous payment page
        // does not reappear.
        if (!hidden) {
            webView?.loadUrl("about:blank")
        } else {
            // Leaving the payment page (cancel, close or back) drops its pending load timeout.
            handler.removeCallbacksAndMessages(null)
        }
    }

    @OnClick(R.id.pay_cancel)
    fun onPayCancel() {
        Logger.logVerbose(TAG, "on pay cancel")
        presenter?.openDefaultPage()
    }

    @OnClick(R.id.pay_sure)
    fun onPaySure() {
        Logger.logVerbose(TAG, "on pay sure")
        presenter?.onPaySure(orderNo)
    }

    override fun onResume() {
        super.onResume()
        // After returning from the external wallet app, the order is checked once with the
        // two-argument onPaySure form, passing false.
        if (returnedFromPay) {
            returnedFromPay = false
            presenter?.onPaySure(orderNo, false)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews(savedInstanceState: Bundle?) {
        presenter?.attachView(this)
        // These settings are applied before the clients below are installed, so they cover the
        // first page startPay loads.
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.allowFileAccess = true
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.setGeolocationEnabled(true)
        webView?.settings?.javaScriptCanOpenWindowsAutomatically = true

        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Logger.logError(WebViewFragment::class.java.simpleName,
                        "onPageFinished 访问的url地址：" + url + " ，referer: " + referer)
                // When a pay page finishes, clearing payPending makes the pending timeout do
                // nothing.
                if (isPayUrl(url)) {
                    payPending = false
                    hideProgress()
                }
            }

            // Always returns true, so the WebView never navigates by itself: each URL is either
            // launched as an app intent or reloaded explicitly below.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger.logError(WebViewFragment::class.java.simpleName,
                    "shouldOverrideUrlLoading 访问的url地址：" + url + " ，referer: " + referer)
                if (isAppScheme(url)) {
                    try {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent.addCategory("android.intent.category.BROWSABLE")
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                        // Set only after startActivity returns without throwing, so a failed
                        // launch never triggers the onResume check.
                        returnedFromPay = true
                    } catch (e: Exception) {
                        // On failure, clearing the pending flag stops the timeout from firing a
                        // second toast and back navigation.
                        payPending = false
                        hideProgress()
                        Logger.logError("shouldOverrideUrlLoading：", "打开支付失败")
                        if (useWeChat) {
                            showToast("请安装 微信 再重试，谢谢！")
                        } else {
                            showToast("请安装 支付宝 再重试，谢谢！")
                        }
                        onPayResult(ACTION_BACK)
                    }
                } else {
                    if (useWeChat) {
                        // For WeChat, each navigation sends the previous URL as the Referer header
                        // and then becomes the referer for the next one. For example, the
                        // configured referer is sent for page A, and then A is sent for page B.
                        val extraHeaders = HashMap<String, String>()
                        extraHeaders.put("Referer", referer)
                        view.loadUrl(url, extraHeaders);
                        referer = url
                    } else {
                        view.loadUrl(url)
                    }
                }
                return true
            }
        }
        webView?.webChromeClient = WebChromeClient()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_webview
    }

}
