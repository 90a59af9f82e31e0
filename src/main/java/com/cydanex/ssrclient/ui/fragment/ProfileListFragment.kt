/*
 * Lists server profiles, marks the automatic choice, and shows a native ad and a free-tier tip to
 * users who are not VIP. loadData and onHiddenChanged ask the presenter for profiles, and the
 * presenter answers through showProfileList, which fills the adapter and ends the refresh. An item
 * click either sends a free user to the premium page for a VIP-only profile or hands the profile
 * to VPNMainActivity.onProfileSelected. Each ad load destroys the previous NativeAd and empties
 * its container first, and onDestroyView destroys the current one.
 */
package com.cydanex.ssrclient.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import butterknife.BindView
import butterknife.OnClick
import com.openmediation.sdk.nativead.AdIconView
import com.openmediation.sdk.nativead.AdInfo
import com.openmediation.sdk.nativead.NativeAd
import com.openmediation.sdk.nativead.NativeAdListener
import com.openmediation.sdk.nativead.NativeAdView
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.database.Profile
import com.cydanex.ssrclient.ui.activity.VPNMainActivity
import com.cydanex.ssrclient.ui.adapter.ProfileListAdapter
import com.cydanex.ssrclient.ui.fragment.base.ListFragment
import app.security.Logger
import app.inject.activity.DaoSessionProvider
import app.inject.activity.DaggerFragmentComponent
import app.inject.module.FragmentModule
import app.login.view.ProfileListContent
import app.login.presenter.ProfileListPresenter
import app.latency.ProfileHelper
import thor.vpn.free.secure.proxy.R

class ProfileListFragment : ListFragment<ProfileListPresenter, ProfileListAdapter>(), ProfileListContent {

    /**
     * adView holds the inflated ad layout, nativeAdView wraps it for registration, and nativeAd is
     * the current request; all three are replaced on each load.
     */
    private var adView: View ? = null
    private var nativeAdView: NativeAdView? = null
    private var nativeAd:NativeAd? = null

    /**
     * The container stays GONE until onAdReady fills it.
     */
    @BindView(R.id.native_ad_container)
    @JvmField
    var nativeAdLayout: RelativeLayout? = null


    @BindView(R.id.auto_choose)
    @JvmField
    var autoChooseAppCompatImageView: AppCompatImageView? = null

    @BindView(R.id.free_tips)
    @JvmField
    var freeTipsLayout: LinearLayout? = null

    companion object Factory {
        fun newInstance(): ProfileListFragment {
            return ProfileListFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_list_thor

    override fun loadData() {
        // Loading runs inside presenter.execute; if the presenter is null, nothing is requested.
        presenter?.execute {
            presenter?.loadProfiles(true,false)
        }
    }

    /**
     * The old ad is destroyed and the container hidden and emptied first, so repeated loads never
     * stack ads or leave a stale one visible.
     */
    private fun loadNativeAd() {
        nativeAd?.destroy()
        nativeAdLayout?.visibility = View.GONE
        nativeAdLayout?.removeAllViews()
        nativeAd = NativeAd(activity, "YOUR_PLACEMENT_ID",
                object : NativeAdListener {
                    override fun onAdFailed(msg: String?) {
                        msg?.let {  Logger.logVerbose("NativeAd", it.toString()) }
                    }
                    // If info is null, nothing is inflated and the container stays hidden.
                    // Otherwise title, description and button text come from AdInfo.
                    override fun onAdReady(info: AdInfo?) {
                        info?.desc?.let {  Logger.logVerbose("NativeAd", it.toString()) }
                        info?.run {
                            adView =
                                    LayoutInflater.from(activity).inflate(R.layout.native_ad_layout_node, null);
                            val adView = adView
                        val adTitle = adView!!.findViewById<TextView>(R.id.ad_title)!!
                            adTitle.text = title

                            val adDesc = adView.findViewById<TextView>(R.id.ad_desc)!!
                            adDesc.text = desc

                            val adBtn = adView.findViewById<Button>(R.id.ad_btn)!!
                            adBtn.text = callToActionText

                            // A fresh NativeAdView is built for each ready ad, because the
                            // container was emptied when the load started.
                            nativeAdView = NativeAdView(activity)
                            val adIconView = adView.findViewById<AdIconView>(R.id.ad_icon_media);


                            // The inflated layout goes into the ad view, which is then placed in the container
                            nativeAdView?.addView(adView);
                            nativeAdView?.let {
                                it.setTitleView(adTitle)
                                it.setDescView(adDesc)
                                it.setAdIconView(adIconView)
                                it.setCallToActionView(adBtn)
                                // The title, description, icon and call-to-action views are set
                                // before registration, so the registered view already carries
                                // them.
                                nativeAd!!.registerNativeAdView(it);
                                val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                nativeAdLayout?.addView(it, layoutParams)
                                nativeAdLayout?.visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun onAdClicked() {}
                })
        nativeAd?.loadAd()
    }

    private fun loadAdIfNotVip() {
        if(!ProfileHelper.isVip(AppData.loggedUser)){
            loadNativeAd()
        }
    }


    override fun injectComponent(daoSessionProvider : DaoSessionProvider) {
        val builder = DaggerFragmentComponent.builder()
        builder.setComponent(daoSessionProvider)
        builder.setModule(FragmentModule(this))
        val component = builder.build();
        component.inject(this);
    }

    /**
     * Calls loadProfiles with its default arguments, unlike loadData and onHiddenChanged, which
     * pass true and false.
     */
    fun reloadProfileList() {
        presenter?.loadProfiles()
    }

    override fun getTipText(): String = ""

    /**
     * The tip row is removed for VIP users and shown for all others.
     */
    fun updateFreeTips(){
        if(ProfileHelper.isVip(AppData.loggedUser)){
            freeTipsLayout?.visibility = View.GONE;
        }else{
            freeTipsLayout?.visibility = View.VISIBLE
        }
    }
    /**
     * If the adapter is null, profile is null and is still passed to onProfileSelected.
     */
    override fun onItemClick(position: Int, view: View) {
        val profile = adapter?.items?.get(position)
        // Free users are sent to the premium page for VIP-only profiles
        if (!ProfileHelper.isVip(AppData.loggedUser) && profile?.vip != null && profile?.vip!! == 1) {
            (activity as VPNMainActivity).onMenuAction(R.id.get_premium)
            // A profile with vip 1 picked by a non-VIP user only opens the premium page; vip 0 or
            // null goes on to selection.
            return
        }
        val parent = activity as VPNMainActivity
        parent.onProfileSelected(profile, true, true)

    }

    @OnClick(value = [R.id.auto_profile])
    fun onAutoProfileClick() {
        (activity as VPNMainActivity).onProfileSelected(ClientApplication.instance!!.createAutoProfile(), true, true)
    }

    @OnClick(value = [R.id.get_premium])
    fun onGetPremiumClick() {
        (activity as VPNMainActivity).onMenuAction(R.id.get_premium)
    }
    /**
     * Each time the fragment is shown, profiles reload, the tip updates, and a new ad replaces the
     * old one.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if(!hidden){
            presenter?.loadProfiles(true,false)
            updateFreeTips()
            loadAdIfNotVip()
        }
    }

    override fun showProfileList(profiles: ArrayList<Profile>, showAd: Boolean, force: Boolean) {
        // The adapter is set before refreshComplete, so the refresh indicator ends with the new
        // items in place.
        adapter?.items = profiles
        refreshComplete()
        // When showAd is true, the activity is also asked to refresh, with force passed through.
        if (showAd) {
            (activity as VPNMainActivity).refreshProfiles(force, true)
        }
        // -1 marks the automatically chosen profile
        if (ClientApplication.instance!!.selectedProfileId == -1) {
            autoChooseAppCompatImageView?.visibility = View.VISIBLE
        } else {
            autoChooseAppCompatImageView?.visibility = View.INVISIBLE
        }
    }

    override fun initViews(bundle: Bundle?) {
        // The base ListFragment setup runs first, then the presenter is attached before the tip
        // and the ad are set.
        super.initViews(bundle)
        presenter?.attachView(this);
        updateFreeTips()
        loadAdIfNotVip()
    }

    /**
     * The ad is destroyed with its view, because the container holding it is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The next view loads its own ad (initViews).
        nativeAd?.destroy()
    }
}
