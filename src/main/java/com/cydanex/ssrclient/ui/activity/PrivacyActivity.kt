/*
 * Shows the privacy terms, with the status bar tinted to main_color once the views are set up.
 * Accepting stores true under the key from AppPreferences.getPrivacyAcceptKey and then moves on to
 * SplashActivity. Closing just finishes the screen and stores nothing.
 */
package com.cydanex.ssrclient.ui.activity

import android.content.Intent
import android.os.Bundle
import butterknife.OnClick
import app.inject.activity.DaggerActivityComponent
import app.inject.activity.DaoSessionProvider
import app.latency.AppPreferences
import app.login.view.base.BaseView
import app.login.presenter.AboutPresenter
import app.mvp.binding.BaseActivity
import thor.vpn.free.secure.proxy.R

class PrivacyActivity : BaseActivity<AboutPresenter>(), BaseView {

    override fun afterViewsInitialized(savedInstanceState: Bundle?) {
        window.statusBarColor = resources.getColor(R.color.main_color)
    }

    override fun initData() {
        presenter?.attachView(this)
        setContentView(R.layout.activity_privacy)
    }

    override fun injectComponent(appComponent: DaoSessionProvider) {
        DaggerActivityComponent.builder()
                .setComponent(appComponent)
                .build()
                .inject(this)
    }


    override fun initViews() {
    }

    @OnClick(R.id.close_image_view)
    fun onCloseClick() {
        finish()
    }

    @OnClick(R.id.accept_button)
    fun onAcceptClick() {
        // The flag is saved before navigating, so it is already in place when SplashActivity
        // starts.
        AppPreferences.putValue(AppPreferences.getPrivacyAcceptKey(), true)
        goToSplash()
    }

    fun goToSplash() {
        finishDelayed()
        startActivity(Intent(this,SplashActivity::class.java))

    }
}
