/*
 * Shows the account tab, whose menu entries each pass their view id to
 * VPNMainActivity.onMenuAction through openMenuItem. refreshUserInfo runs from initViews and again
 * each time the fragment is shown.
 */
package com.cydanex.ssrclient.ui.fragment

import android.os.Bundle
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.cydanex.ssrclient.ui.activity.VPNMainActivity

import app.inject.activity.DaoSessionProvider
import app.inject.activity.DaggerFragmentComponent
import app.inject.module.FragmentModule
import app.login.view.base.BaseView
import app.login.presenter.AccountPresenter
import app.ui.base.BaseFragment

import thor.vpn.free.secure.proxy.R

class MineFragment : BaseFragment<AccountPresenter>(), BaseView {
    /**
     * This view is lateinit, so reading it before binding throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.user_id)
    lateinit var userIdTextView: TextView

    override fun getLayoutId(): Int = R.layout.fragment_mine

    /**
     * Builds the fragment component around this fragment and injects fields such as the presenter.
     */
    override fun injectComponent(component: DaoSessionProvider) {
        DaggerFragmentComponent.builder()
                .setComponent(component)
                .setModule(FragmentModule(this))
                .build()
                .inject(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {

       refreshUserInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @OnClick(R.id.mine_share)
    fun onShareOnClick() {
        openMenuItem(R.id.mine_share)
    }

    @OnClick(R.id.nav_connect_us)
    fun onConnectUsOnClick() {
        openMenuItem(R.id.nav_connect_us)
    }

    @OnClick(R.id.nav_my_account)
    fun onMyAccountOnClick() {
        openMenuItem(R.id.nav_my_account)
    }

    @OnClick(R.id.nav_privacy_policy)
    fun onPrivacyPolicyClick() {
        openMenuItem(R.id.nav_privacy_policy)
    }

    @OnClick(R.id.mine_about)
    fun onAboutOnClick() {
        openMenuItem(R.id.mine_about)
    }

    @OnClick(R.id.mine_top_up)
    fun onTopUpOnClick() {
        openMenuItem(R.id.mine_top_up)
    }

    @OnClick(R.id.mine_advanced)
    fun onAdvancedClick() {
        openMenuItem(R.id.mine_advanced)
    }

    /**
     * Runs only when the fragment becomes visible, so the user info is refreshed on each return to
     * this tab.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            refreshUserInfo()
        }
    }

    fun refreshUserInfo() {
    }

    /**
     * The cast throws if the fragment is detached (activity is null) or hosted by any other
     * activity.
     */
    fun openMenuItem(id: Int) {
        (activity as VPNMainActivity).onMenuAction(id)
    }

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }
}
