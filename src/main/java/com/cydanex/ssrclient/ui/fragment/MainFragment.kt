/*
 * Drives the main screen: connection status, the selected line's name and flag, remaining reward
 * time, a UDP switch, and slots for banner and native ads. initViews attaches the presenter, fills
 * in the current profile and reward time, and then wires the UDP switch. Every click is passed to
 * the hosting VPNMainActivity through onMenuAction, so the fragment only works inside that
 * activity. The activity calls updateConnectStatus, loadDisconnectAd and attachAdView to push
 * changes back, and onHiddenChanged re-reads the UDP and reward values each time the fragment is
 * shown again.
 */
package com.cydanex.ssrclient.ui.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import butterknife.BindView
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.openmediation.sdk.nativead.MediaView
import com.openmediation.sdk.nativead.NativeAd
import com.openmediation.sdk.nativead.NativeAdView
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.ads.FBUtil
import com.cydanex.ssrclient.ads.KochavaUtil
import com.cydanex.ssrclient.database.Profile
import com.cydanex.ssrclient.ui.activity.VPNMainActivity

import app.security.Logger
import app.security.StateCodes
import app.security.SystemUtil
import app.inject.activity.DaoSessionProvider
import app.inject.activity.DaggerFragmentComponent
import app.inject.module.FragmentModule
import app.login.view.ProfileView
import app.login.presenter.SubscriptionPresenter
import app.ui.base.BaseFragment
import app.latency.AppPreferences
import app.latency.FlagResolver
import app.latency.ProfileHelper

import java.io.File

import thor.vpn.free.secure.proxy.R

class MainFragment : BaseFragment<SubscriptionPresenter>(), ProfileView {

    /**
     * Bound views are nullable, so the ?. calls below simply skip their work while a view is not
     * bound.
     */
    @BindView(R.id.switch_udp) @JvmField var udpSwitchView: Switch? = null
    @BindView(R.id.time_remain) @JvmField var timeRemainText: AppCompatTextView? = null
    @BindView(R.id.reward_layout) @JvmField var rewardLayout: RelativeLayout? = null

    @BindView(R.id.connect_status)
    @JvmField var connectStatusTextView: TextView? = null

    @BindView(R.id.img_status)
    @JvmField var imageStatus: AppCompatImageView? = null

    @BindView(R.id.line_text)
    @JvmField var lineText: TextView? = null

    @BindView(R.id.line_pic)
    @JvmField var linePic: AppCompatImageView? = null

    @BindView(R.id.google_ad)
    @JvmField var adLayout: LinearLayout? = null

    @BindView(R.id.banner_ad_container)
    @JvmField var bannerAdContainer: RelativeLayout? = null

    @BindView(R.id.native_ad_container)
    @JvmField var nativeAdLayout: RelativeLayout? = null
    /**
     * These two are not bound from the layout; loadDisconnectAd builds them anew each time it
     * shows an ad.
     */
    var disconnectAdView: View? = null
    var nativeAdView: NativeAdView? = null

    @BindView(R.id.disconnect_ad_layout_page)
    @JvmField var disconnectAdLayout: RelativeLayout? = null


    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun injectComponent(component: DaoSessionProvider) {
        DaggerFragmentComponent.builder()
                .setComponent(component)
                .setModule(FragmentModule(this))
                .build()
                .inject(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // hide the ad area for VIP users or when ads are disabled
        if (!SystemUtil.isAdEnabled() || ProfileHelper.isVip(AppData.loggedUser)) {
            adLayout?.visibility = View.GONE
        }

        if (presenter != null) {
            presenter!!.attachView(this)
        }
        // Starts loading the off image with no target, so later Glide loads that use it as a
        // placeholder can be served from Glide's cache.
        Glide.with(this).load(R.mipmap.connect_off).submit()

        // With no current profile, the line name and flag keep their layout defaults.
        val profile = ClientApplication.instance!!.getCurrentProfile()
        if (profile != null) {
            updateLineInfo(profile)
        }

        presenter?.loadSubscription()

        // The switch is synced before its listener is attached, so this first sync does not save
        // anything. Later syncs from onHiddenChanged run with the listener attached, so a changed
        // value saves the same setting again and reapplies it to the profiles.
        syncUdpSwitch()
        refreshRewardTime()
        udpSwitchView?.setOnCheckedChangeListener { _, isChecked ->
            ClientApplication.instance!!.saveUdpDns(isChecked)
            // also apply to all existing profiles
            ClientApplication.instance!!.profileManager?.updateAllProfileUdpRelay(isChecked)
        }
    }

    fun syncUdpSwitch() {
        udpSwitchView?.isChecked = ClientApplication.instance!!.isUdpDns
    }

    /**
     * Non-VIP users see the reward row; a missing or negative time shows as 0. For example, -5
     * shows "0" and 30 shows "30".
     */
    fun refreshRewardTime() {
        if (!ProfileHelper.isVip(AppData.loggedUser)) {
            rewardLayout?.visibility = View.VISIBLE
            val user = AppData.loggedUser
            var rewardTime = user?.timeRemaining;
            if (rewardTime == null || rewardTime < 0) {
                rewardTime = 0;
            }
            timeRemainText?.text = rewardTime.toString()
        } else {
            rewardLayout?.visibility = View.GONE
        }
    }

    /**
     * Runs on show and hide transactions; only becoming visible refreshes the values that may have
     * changed on other screens.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            syncUdpSwitch()
            refreshRewardTime()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The flag is chosen in order: a built-in resource for the flag and host, then a PNG in
     * ProfileHelper.dataDir named after the flag, then the logo. For example, flag "de" with no
     * resource loads dataDir/de.png, but only if AppPreferences has the flag and the file exists.
     */
    fun updateLineInfo(profile: Profile) {
        lineText?.text = profile.name

        val id = FlagResolver.getFlagResource(profile.flag, profile.host)
        if (id == -1) {
            val path = ProfileHelper.dataDir + "/" + profile.flag + ".png"
            if (AppPreferences.hasFlag(profile.flag) && File(path).exists()) {
                try {
                    // A file that does not decode shows the logo too.
                    BitmapFactory.decodeFile(path)?.let { linePic?.setImageBitmap(it) } ?: linePic?.setImageResource(R.mipmap.logo)
                } catch (ex: Exception) {
                    // A decode that throws also falls back to the logo.
                    linePic?.setImageResource(R.mipmap.logo)
                }
            } else {
                linePic?.setImageResource(R.mipmap.logo)
            }
        } else {
            linePic?.setImageResource(id)
        }
    }

    /**
     * All four click handlers pass their own view id, which the activity uses to tell the actions
     * apart.
     */
    @OnClick(R.id.profile_line)
    fun onProfileOnClick() {
        (activity as VPNMainActivity).onMenuAction(R.id.profile_line)
    }

    @OnClick(R.id.start_member)
    fun onStartMemberOnClick() {
        (activity as VPNMainActivity).onMenuAction(R.id.start_member)
    }

    @OnClick(R.id.add_reward_time)
    fun onAddRewardTimeOnClick() {
        (activity as VPNMainActivity).onMenuAction(R.id.add_reward_time)
    }

    @OnClick(R.id.img_status)
    fun onConnectOnClick() {
        (activity as VPNMainActivity).onMenuAction(R.id.img_status)
    }

    /**
     * The status is also stored in AppData.connectStatus. States one and two lock the UDP switch
     * and four unlocks it. Other values change nothing on screen.
     */
    fun updateConnectStatus(status: Int) {
        // The status is stored before the branches, so unhandled values are still recorded.
        AppData.connectStatus = status
        if(status == StateCodes.getOne()) {
            connectStatusTextView?.text = getString(R.string.connect_change)
            udpSwitchView?.isClickable = false
        } else if(status == StateCodes.getTwo()) {
            udpSwitchView?.isClickable = false
            imageStatus?.let {
                Glide.with(this).load(R.mipmap.connect_on).placeholder(R.mipmap.connect_off).into(it)
            }
            val id = ClientApplication.instance!!.selectedProfileId
            var lineString = ""
            // Only a negative selected id looks up the name through currentConnectProfileId. Otherwise
            // lineString stays empty. Example: id -1 with profile name "A" gives the label
            // "[A],id--1".
            if(id < 0) {
                Logger.logVerbose(MainFragment::class.java.name,"currentConnectProfileId:" + ClientApplication.instance!!.currentConnectProfileId)
                // The profile is looked up by currentConnectProfileId converted to Long; the !!
                // throws if the profile manager is null.
                val profile = ClientApplication.instance!!.profileManager!!.getProfile(ClientApplication.instance!!.currentConnectProfileId.toLong())
                if (profile != null) {
                    lineString = "[" + profile.name + "]"
                }
            }

            connectStatusTextView?.text = getString(R.string.connect_on) + lineString
            // Both analytics calls get the same label, which is the bracketed name (or empty)
            // followed by ",id-" and the selected id.
            KochavaUtil.serverConnected(lineString+",id-"+id)
            FBUtil.serverConnected(lineString+",id-"+id)
        } else if(status == StateCodes.getFour()) {
            udpSwitchView?.isClickable = true
            imageStatus?.let {
                Glide.with(this).load(R.mipmap.connect_off).placeholder(R.mipmap.connect_off).into(it)
            }
            connectStatusTextView?.text = getString(R.string.connect_off)
            KochavaUtil.serverDisConnected()
            FBUtil.serverDisConnected()
        }
    }

    /**
     * Both disconnect buttons hide the ad overlay before forwarding, so the overlay closes
     * whichever choice is made.
     */
    @OnClick(R.id.disconnect_cancel)
    fun onDisconnectCancelClick() {
        disconnectAdLayout?.visibility = View.GONE
        (activity as VPNMainActivity).onMenuAction(R.id.disconnect_cancel)
    }

    @OnClick(R.id.disconnect_ok)
    fun onDisconnectOkClick() {
        disconnectAdLayout?.visibility = View.GONE
        (activity as VPNMainActivity).onMenuAction(R.id.disconnect_ok)
    }

    /**
     * The presenter calls this through ProfileView, and the activity does the refresh.
     */
    override fun showProfiles() {
        (activity as VPNMainActivity).refreshProfiles()
    }

    /**
     * Runs only when the activity holds nativeAdInfo, and also reads the activity's nativeAd,
     * where the !! throws if it is null. The container is cleared first, so repeated calls replace
     * the previous ad instead of stacking ads.
     */
    fun loadDisconnectAd() {
        if((activity as VPNMainActivity).nativeAdInfo != null) {
            disconnectAdLayout?.visibility = View.VISIBLE
            nativeAdLayout?.removeAllViews()
            disconnectAdView = LayoutInflater.from(activity).inflate(R.layout.native_ad_layout_disconnect, null);

            val mediaView: MediaView = disconnectAdView!!.findViewById<View>(R.id.ad_media) as MediaView
            // The inflated layout is wrapped in a NativeAdView that knows its media view, and
            // registering it with the NativeAd lets the SDK fill it in.
            nativeAdView = NativeAdView(activity)
            nativeAdView!!.setMediaView(mediaView)
            nativeAdView?.addView(disconnectAdView);
            val nativeAd: NativeAd = (activity as VPNMainActivity).nativeAd!!
            nativeAd.registerNativeAdView(nativeAdView)
            val adParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            nativeAdLayout?.addView(nativeAdView, adParams)
            nativeAdLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * The view must not be null, because the !! throws. A View can have only one parent, and
     * adding one that is still attached elsewhere throws IllegalStateException, so it is detached
     * first.
     */
    fun attachAdView(view: View?) {
        if(view!!.parent != null){
            (view.parent as ViewGroup).removeView(view)
        }
        // Clearing the container leaves only the new banner, centered.
        bannerAdContainer?.removeAllViews()
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        bannerAdContainer?.addView(view, params)
    }

    companion object {
        /**
         * Takes no arguments, so no Bundle is set.
         */
        fun newInstance(): MainFragment {
            return MainFragment()
        }
    }
}
