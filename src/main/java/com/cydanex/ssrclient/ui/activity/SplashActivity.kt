/*
 * Runs the launch screen: it obtains the phone-state permission, fills the shared
 * AppData.vpnHeader, asks the SessionPresenter to log in automatically, and then opens the login,
 * privacy, guide or main screen. injectComponent builds a Dagger component and injects this
 * activity, and initData attaches the presenter to this view before setting the layout. Login
 * starts from initViews when the permission is already granted, or from onRequestPermissionsResult
 * after a grant. onLoginRequired and onLoadEnd are the LoadingView callbacks that choose the next
 * screen, and each of them calls finishDelayed before starting it.
 */
package com.cydanex.ssrclient.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import butterknife.BindView

import com.facebook.appevents.AppEventsLogger
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.ads.FBUtil
import com.cydanex.ssrclient.ads.KochavaUtil

import app.security.SystemUtil
import app.security.ToolUtils
import app.inject.activity.DaggerActivityComponent
import app.inject.activity.DaoSessionProvider
import app.latency.AppPreferences
import app.login.presenter.SessionPresenter
import app.mvp.binding.BaseActivity
import app.login.view.LoadingView

import thor.vpn.free.secure.proxy.R

class SplashActivity : BaseActivity<SessionPresenter>(), LoadingView {

    /**
     * Bound to R.id.bottom_text and null until the view is bound, hence the safe calls in
     * afterViewsInitialized.
     */
    @JvmField
    @BindView(R.id.bottom_text)
    var bottomTextView: TextView? = null

    override fun initData() {
        presenter?.attachView(this)
        setContentView(R.layout.activity_splash)
    }

    override fun injectComponent(appComponent: DaoSessionProvider) {
        val builder = DaggerActivityComponent.builder()
        builder.setComponent(appComponent)
        builder.build().inject(this)
    }

    // Request code for the phone-state permission
    val permissionRequestCode = 10001

    /**
     * Writes each device field of the shared AppData.vpnHeader from the SystemUtil and ToolUtils
     * helpers, with platform fixed to "android". Both login paths call it just before
     * presenter.autoLogin, so the header is filled before login is asked for.
     */
    private fun fillDeviceHeader() {
        AppData.vpnHeader.imei = SystemUtil.getIMEI(this)
        AppData.vpnHeader.appVersion = ToolUtils.getVersionName(this)
        AppData.vpnHeader.versionCode = SystemUtil.getVersionCode(this).toString()
        AppData.vpnHeader.platform = "android"
        AppData.vpnHeader.systemVersion = SystemUtil.getSystemVersion()
        AppData.vpnHeader.channel = SystemUtil.getChannelName(ClientApplication.instance)
    }

    /**
     * When the permission is missing, only the request is made here, and autoLogin waits for
     * onRequestPermissionsResult. The event logger and FBUtil.appStart run on both paths, and the
     * !! throws if ClientApplication.instance is unset.
     */
    override fun initViews() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fillDeviceHeader()
            presenter?.autoLogin()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                permissionRequestCode
            )
        }
        ClientApplication.instance!!.appEventsLogger = AppEventsLogger.newLogger(this)
        FBUtil.appStart()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results for other request codes are ignored. An empty grantResults, as Android delivers
        // for a request the user cancels, falls into the denial branch.
        if (requestCode == permissionRequestCode) {
            try {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fillDeviceHeader()
                    presenter?.autoLogin()
                } else {
                    // On denial, a toast is shown and the permission is requested again, unless
                    // the user chose not to be asked again. autoLogin is reached only after a grant.
                    Toast.makeText(
                        this,
                        R.string.trial_permission_required,
                        Toast.LENGTH_SHORT
                    ).show()
                    // This is false once the user has picked not to be asked again, so the request
                    // loop stops there and login is not started.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.READ_PHONE_STATE),
                            permissionRequestCode
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sets the status bar to the splash colour and renders the HTML warning string.
     * LinkMovementMethod makes the links in that text respond to taps.
     */
    override fun afterViewsInitialized(savedInstanceState: Bundle?) {
        window.statusBarColor = resources.getColor(R.color.splash)
        bottomTextView?.text = Html.fromHtml(getString(R.string.app_warring_html))
        bottomTextView?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Sends the user to LoginActivity and ends this screen through finishDelayed.
     */
    override fun onLoginRequired() {
        finishDelayed()
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Until the privacy policy is accepted, show it first. If the guide has been read, go to the
     * main screen. Otherwise record the open time, fire the first-open events, and show the guide.
     */
    override fun onLoadEnd() {
        // Privacy acceptance is checked before the guide flag, so a user who has read the guide
        // but not accepted the policy still goes to PrivacyActivity.
        if (!AppPreferences.getPrivacyAccept()) {
            finishDelayed()
            startActivity(Intent(this, PrivacyActivity::class.java))
        } else if (AppPreferences.getHasReadGuid()) {
            finishDelayed()
            startActivity(Intent(this, VPNMainActivity::class.java))
        } else {
            // Stores the current time in epoch milliseconds. This branch runs on each launch until
            // getHasReadGuid returns true, so every such launch overwrites the value and fires the
            // first-open events again.
            AppPreferences.putValue(
                AppPreferences.getFirstOpenTimeKey(),
                System.currentTimeMillis()
            )
            KochavaUtil.firstOpen()
            FBUtil.firstOpen()
            finishDelayed()
            startActivity(Intent(this, GuidePageActivity::class.java))
        }
    }
}
