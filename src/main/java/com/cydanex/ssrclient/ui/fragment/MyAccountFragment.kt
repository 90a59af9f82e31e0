/*
 * Shows the current account's id, grade and expiry date, and sets the login button's label and
 * visibility from the registration setting and the trial state. initViews attaches the presenter
 * and fills the views once. onHiddenChanged fills them again each time the fragment is shown, so
 * the screen follows changes made to AppData elsewhere. Both click handlers pass their view id to
 * VPNMainActivity.onMenuAction, so the host activity must be a VPNMainActivity.
 */
package com.cydanex.ssrclient.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import butterknife.BindView
import butterknife.OnClick
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ui.activity.VPNMainActivity
import app.inject.activity.DaoSessionProvider
import app.inject.activity.DaggerFragmentComponent
import app.inject.module.FragmentModule
import app.login.view.base.BaseView
import app.login.presenter.ProfilePresenter
import app.ui.base.BaseFragment
import app.latency.ProfileHelper
import thor.vpn.free.secure.proxy.R

/**
 * The view fields are nullable ButterKnife bindings, so every write uses a safe call and is
 * skipped while a field is null.
 */
class MyAccountFragment : BaseFragment<ProfilePresenter>(), BaseView {

    @BindView(R.id.account_id)
    @JvmField
    var accountIdTextView: AppCompatTextView? = null

    @BindView(R.id.account_type)
    @JvmField
    var accountTypeTextView: AppCompatTextView? = null

    @BindView(R.id.time_layout)
    @JvmField
    var timeLayout: LinearLayout? = null

    @BindView(R.id.expired_time)
    @JvmField
    var expiredTimeTextView: AppCompatTextView? = null

    @BindView(R.id.account_login_or_register)
    @JvmField
    var loginButton: AppCompatButton? = null;

    companion object Factory {
        /**
         * The factory takes no arguments, so the fragment carries no bundle and reads all its data
         * from AppData.
         */
        fun newInstance(): MyAccountFragment {
            return MyAccountFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_account

    /**
     * The presenter is attached before the first fill; if it is null, the view is still filled.
     */
    override fun initViews(state: Bundle?) {
        presenter?.attachView(this)
        updateAccountInfo()
    }

    /**
     * All text comes from AppData.loggedUser and AppData.webSettingConfig; no presenter call is
     * made here.
     */
    fun updateAccountInfo() {
        if (AppData.loggedUser != null) {
            val user = AppData.loggedUser
            if (user != null) {
                var gradeText = ""
              // VIP users see the expiry row. Other users get INVISIBLE rather than GONE, so the
              // row keeps its space in the layout.
              if (ProfileHelper.isVip(user)) {
                  gradeText = getString(R.string.member_high)
                  timeLayout?.visibility = View.VISIBLE
              } else{
                  timeLayout?.visibility = View.INVISIBLE
                  gradeText = getString(R.string.member_normal)

              }
                // Registered accounts show their user name after the id
                var userNameSuffix = ""
                // With registration off, the button is removed from the layout and no user name is
                // added to the id.
                if(AppData.webSettingConfig.isRegiest){
                    loginButton?.visibility = View.VISIBLE;
                    // A trial user gets the login label and no name. Any other user gets the
                    // logout label and the name, for example id 42 and user name bob give "ID:42
                    // [bob]".
                    if (ProfileHelper.isTrial(user)) {
                       var  text = getString(R.string.mine_login)
                        loginButton?.setText(text)
                    }else{
                        var  text1 = getString(R.string.mine_loginout)
                        loginButton?.setText(text1)
                        userNameSuffix ="  ["+user.username + "]"
                    }
                }else{
                    loginButton?.visibility = View.GONE;
                }
                accountIdTextView?.text = "ID:" + user.id + userNameSuffix
                // The "%s" format returns gradeText unchanged.
                accountTypeTextView?.text = String.format("%s",gradeText)
                expiredTimeTextView?.text = AppData.loggedUser!!.expiredDate
            }
        } else {
            // With no user, placeholders fill the fields and the button is always shown.
            loginButton?.visibility = View.VISIBLE;
            // The button label still depends on AppData.loggedIn even though loggedUser is null
            // here.
            var  text = getString(if (AppData.loggedIn)   R.string.account_login_it else R.string.experience_it)
            loginButton?.setText(text)
            accountIdTextView?.text = String.format("")
            accountTypeTextView?.text = String.format("FREE")
            expiredTimeTextView?.text = String.format("xx.xx.xxxx")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView();

    }

    override fun injectComponent(daoSessionProvider : DaoSessionProvider) {
        val builder = DaggerFragmentComponent.builder()
        builder.setComponent(daoSessionProvider)
        builder.setModule(FragmentModule(this))
        val component = builder.build();
        component.inject(this);
    }

    /**
     * Refreshes only when the fragment becomes visible; hiding it changes nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if(!hidden){
            updateAccountInfo()
        }
    }

    /**
     * The cast throws ClassCastException if the host is not a VPNMainActivity; the same holds for
     * onUpgradePlan.
     */
    @OnClick(R.id.account_login_or_register)
    fun onLoginOnclick() {
        (activity as VPNMainActivity).onMenuAction(R.id.account_login_or_register)
    }

    @OnClick(R.id.nav_upgrade_plan)
    fun onUpgradePlan() {
        (activity as VPNMainActivity).onMenuAction(R.id.nav_upgrade_plan)
    }

}
