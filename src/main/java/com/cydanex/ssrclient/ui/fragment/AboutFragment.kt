/*
 * Shows the app version on an about screen and opens the policy and terms pages in an outside
 * viewer when their views are tapped. injectComponent builds the component that injects this
 * fragment, and initViews then attaches the presenter and writes the version label.
 */
package com.cydanex.ssrclient.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import app.inject.activity.DaoSessionProvider
import app.inject.activity.DaggerFragmentComponent
import app.inject.module.FragmentModule
import app.login.view.base.BaseView
import app.login.presenter.ProfilePresenter
import app.ui.base.BaseFragment
import app.security.SystemUtil
import butterknife.BindView
import butterknife.OnClick
import thor.vpn.free.secure.proxy.R

class AboutFragment : BaseFragment<ProfilePresenter>(), BaseView {
    @BindView(R.id.soft_version)
    @JvmField
    var softVersion: TextView? = null

    override fun injectComponent(component: DaoSessionProvider) {
        DaggerFragmentComponent.builder().setComponent(component)
            .setModule(FragmentModule(this))
            .build().inject(this)
    }

    /**
     * Hands the address to whichever activity handles ACTION_VIEW for it. When the fragment is
     * detached, activity is null and nothing starts.
     */
    fun openUrl(url: String) {
        val intent = Intent()
        intent.data = Uri.parse(url)
        intent.action = Intent.ACTION_VIEW
        activity?.startActivity(intent)
    }

    @OnClick(R.id.policy)
    fun onPolicyClick() {
        openUrl("https://vendor.example/privacy.html")
    }

    @OnClick(R.id.terms)
    fun onTermsClick() {
        openUrl("https://vendor.example/terms.html")
    }

    override fun getLayoutId(): Int = R.layout.fragment_about

    override fun initViews(bundle: Bundle?) {
        presenter?.attachView(this)
        // The label is V followed by the version name, so a version name of 1.2 shows as V1.2.
        softVersion?.text = "V" + SystemUtil.getVersionName(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }
}
