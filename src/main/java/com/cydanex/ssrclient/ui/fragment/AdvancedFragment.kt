/*
 * Shows two switches, for proxying chosen apps and for UDP DNS, and reads their state from the
 * ClientApplication singleton instead of keeping its own. refreshSwitches copies the saved flags
 * into the switches. It runs on setup, when the fragment is shown again, and after the apps dialog
 * reports a selection. A tap on the UDP row writes the opposite flag through saveUdpDns and passes
 * the same value to updateAllProfileUdpRelay. It then sets the switch, so the screen and the saved
 * state agree.
 */
package com.cydanex.ssrclient.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.widget.Switch
import app.inject.activity.DaoSessionProvider
import app.inject.activity.DaggerFragmentComponent
import app.inject.module.FragmentModule
import app.login.view.base.BaseView
import app.login.presenter.MemberPresenter
import app.ui.base.BaseFragment
import app.security.StateCodes
import butterknife.BindView
import butterknife.OnClick
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.ui.dialog.UseAppsDialog
import thor.vpn.free.secure.proxy.R

class AdvancedFragment : BaseFragment<MemberPresenter>(), BaseView {
    @BindView(R.id.switch_apps)
    @JvmField
    var appsSwitchView: Switch? = null

    @BindView(R.id.switch_udp)
    @JvmField
    var udpSwitchView: Switch? = null

    override fun injectComponent(component: DaoSessionProvider) {
        DaggerFragmentComponent.builder().setComponent(component)
            .setModule(FragmentModule(this))
            .build().inject(this)
    }

    /**
     * Both reads assume ClientApplication.instance is set, and the !! throws if it is null.
     * Switches that are not bound are skipped.
     */
    fun refreshSwitches() {
        udpSwitchView?.let {
            it.isChecked = ClientApplication.instance!!.isUdpDns
        }
        appsSwitchView?.let {
            it.isChecked = ClientApplication.instance!!.isProxyApps
        }
    }

    @OnClick(R.id.app_layout)
    fun onAppLayoutClick() {
        val activity = activity
        if (activity != null) {
            // The listener re-reads the flags once apps are chosen, so the apps switch shows
            // whatever isProxyApps holds after the dialog.
            val dialog: Dialog = UseAppsDialog(activity, object : UseAppsDialog.AppsSelectionListener {
                override fun onAppsSelected() {
                    refreshSwitches()
                }
            })
            // Back presses and taps outside do not dismiss the dialog.
            dialog.setCancelable(false)
            dialog.setTitle("Apps using VPN")
            dialog.show()
        }
    }

    /**
     * A hidden fragment does not refresh, so the switches are re-read each time this one comes
     * back into view.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            refreshSwitches()
        }
    }

    @OnClick(R.id.udp_layout)
    fun onUdpLayoutClick() {
        // The click only acts when the connect status equals StateCodes.getFour(). Otherwise the
        // switch and the profiles stay as they are.
        if (AppData.connectStatus == StateCodes.getFour()) {
            val application: ClientApplication = ClientApplication.instance!!
            val udpSwitchView: Switch? = this.udpSwitchView
            // An unchecked switch turns UDP on. For example, an unchecked switch leads to
            // saveUdpDns(true), profiles updated with true, and the switch checked. A checked
            // switch falls to the else branch and turns it off.
            if (udpSwitchView != null && !udpSwitchView.isChecked) {
                application.saveUdpDns.invoke(true)
                val profileManager = application.profileManager
                profileManager?.updateAllProfileUdpRelay(true)
                if (udpSwitchView != null) {
                    udpSwitchView.isChecked = true
                }
            } else {
                // This branch is also reached when udpSwitchView is null, and then the flag and
                // the profiles are still set to false.
                application.saveUdpDns.invoke(false)
                val profileManager = application.profileManager
                profileManager?.updateAllProfileUdpRelay(false)
                if (udpSwitchView != null) {
                    udpSwitchView.isChecked = false
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_advanced

    override fun initViews(bundle: Bundle?) {
        presenter?.attachView(this)
        // The switches start from the saved flags as soon as the views are bound.
        refreshSwitches()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): AdvancedFragment {
            return AdvancedFragment()
        }
    }
}
