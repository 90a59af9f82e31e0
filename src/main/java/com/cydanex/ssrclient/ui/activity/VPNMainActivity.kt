/*
 * Runs the VPN client's main screen: a toolbar plus one content container in which ten tab
 * fragments are added once and then shown or hidden, never replaced. The activity binds to the
 * Shadowsocks service, whose binder callbacks post state and traffic to the main thread, and it
 * turns the status image into connect or disconnect calls. Shared state ties the parts together:
 * currentStatus gates connecting, refreshing and ad loading, and currentTabId, previousTabId and
 * returnTabId drive back navigation. fragmentTagsMap must be filled before the first switchTab.
 * Two timers refresh profiles and auto-login, and EventBus payment events arrive only between
 * onStart and onStop.
 */
package com.cydanex.ssrclient.ui.activity

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import butterknife.BindView

import com.applovin.sdk.AppLovinSdk
import com.github.shadowsocks.aidl.IShadowsocksServiceCallback
import com.google.gson.Gson
import com.openmediation.sdk.InitCallback
import com.openmediation.sdk.OmAds
import com.openmediation.sdk.banner.AdSize
import com.openmediation.sdk.banner.BannerAd
import com.openmediation.sdk.banner.BannerAdListener
import com.openmediation.sdk.interstitial.InterstitialAd
import com.openmediation.sdk.interstitial.InterstitialAdListener
import com.openmediation.sdk.nativead.AdInfo
import com.openmediation.sdk.nativead.NativeAd
import com.openmediation.sdk.nativead.NativeAdListener
import com.openmediation.sdk.utils.error.Error
import com.openmediation.sdk.utils.model.Scene
import com.openmediation.sdk.video.RewardedVideoAd
import com.openmediation.sdk.video.RewardedVideoListener
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.ads.FBUtil
import com.cydanex.ssrclient.ads.KochavaUtil
import com.cydanex.ssrclient.ads.OpenMediationUtil
import com.cydanex.ssrclient.database.Profile
import com.cydanex.ssrclient.mvp.model.PayDataResponseModelProduct
import com.cydanex.ssrclient.mvp.model.WebSettingConfig
import com.cydanex.ssrclient.ui.dialog.ChinaWarringDialog
import com.cydanex.ssrclient.ui.dialog.PrivacyDialog
import com.cydanex.ssrclient.ui.dialog.RewardSuccessDialog
import com.cydanex.ssrclient.ui.dialog.RewardWarringDialog
import com.cydanex.ssrclient.ui.fragment.AboutFragment
import com.cydanex.ssrclient.ui.fragment.AdvancedFragment
import com.cydanex.ssrclient.ui.fragment.CommonWebViewFragment
import com.cydanex.ssrclient.ui.fragment.MainFragment
import com.cydanex.ssrclient.ui.fragment.MineFragment
import com.cydanex.ssrclient.ui.fragment.MyAccountFragment
import com.cydanex.ssrclient.ui.fragment.ProfileListFragment
import com.cydanex.ssrclient.ui.fragment.TopUpFragment
import com.cydanex.ssrclient.ui.fragment.WebViewFragment

import app.security.Flags
import app.security.Logger
import app.security.StateCodes
import app.security.SystemUtil
import app.security.ToolUtils
import app.crash.ApiConfig.AppInfo
import app.model.Config
import app.latency.AppPreferences
import app.latency.InternetAppLoader
import app.latency.ProfileHelper
import app.latency.ValidationUtils
import app.inject.activity.DaggerActivityComponent
import app.inject.activity.DaoSessionProvider
import app.login.presenter.MainPresenter
import app.login.view.MainView
import app.mvp.binding.BaseActivity
import app.network2.ServiceBoundContext
import app.client.core.ui.util.FeedbackFragment
import app.net.download.core.DownloadManager

import io.download.core.callback.DownloadListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import thor.vpn.free.secure.proxy.R

/**
 * Acts as the MainView for MainPresenter, which calls back into onLoggedOut, onUserUpdated,
 * onProfilesTested and showUpdate. It also handles clicks on toolbar menu items.
 */
class VPNMainActivity : BaseActivity<MainPresenter>(), MainView, Toolbar.OnMenuItemClickListener {


    @BindView(R.id.frame_layout_content)
    @JvmField
    var frameLayoutContent: FrameLayout? = null

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null

    @BindView(R.id.toolbarHelpTitle)
    @JvmField
    var toolbarHelpTitle: TextView? = null

    @BindView(R.id.toolbar_icon_member)
    @JvmField
    var toolbarIconMember: AppCompatImageView? = null

    @BindView(R.id.toolbar_icon_refresh)
    @JvmField
    var toolbarIconRefresh: AppCompatImageView? = null

    @BindView(R.id.toolbar_icon_location)
    @JvmField
    var toolbarIconLocation: AppCompatImageView? = null

    @BindView(R.id.toolbar_icon_share)
    @JvmField
    var toolbarIconShare: AppCompatImageView? = null

    @BindView(R.id.toolbar_title)
    @JvmField
    var toolbarTitle: TextView? = null


    /**
     * Created anew by each downloadUpdate call and shown only once the download reports its size
     * in onStarted.
     */
    var downloadDialog: ProgressDialog? = null
    /**
     * Runs refreshTask every 20 seconds while the activity is resumed. It is cancelled only in
     * onDestroy, and onPause cancels just the task.
     */
    private val refreshTimer: Timer = Timer()
    /**
     * Runs statusTask, the periodic auto-login, from initViews until onDestroy, including while
     * the activity is paused.
     */
    private val statusTimer: Timer = Timer()
    /**
     * Set by the service connection's ready and lost callbacks. onResume rebinds only while this
     * is false.
     */
    private var serviceConnected = false
    private var refreshTask: TimerTask? = null
    private var statusTask: TimerTask? = null

    // Tab ids in the same order as FRAGMENT_TAG_LIST
    private val FRAGMENT_ID_LIST = listOf(10000, 10005, 10007, 10001, 10004, 10002, 10013, 10008, 10014, 10003)
    /**
     * Tags are class simple names, so each tab has at most one fragment instance in the manager.
     * Index i here pairs with index i of FRAGMENT_ID_LIST, for example 10005 with TopUpFragment's
     * name. Reordering one list without the other would give tabs the wrong fragments.
     */
    private val FRAGMENT_TAG_LIST = listOf(
        MainFragment::class.java.simpleName,
        TopUpFragment::class.java.simpleName,
        AboutFragment::class.java.simpleName,
        ProfileListFragment::class.java.simpleName,
        MineFragment::class.java.simpleName,
        FeedbackFragment::class.java.simpleName,
        MyAccountFragment::class.java.simpleName,
        CommonWebViewFragment::class.java.simpleName,
        AdvancedFragment::class.java.simpleName,
        WebViewFragment::class.java.simpleName
    )

    /**
     * Restores the cached web settings, starts ads for non-VIP users, loads the internet app list
     * off the main thread, and starts the periodic auto-login.
     */
    override fun initViews() {
        // A cache that is empty, unparseable or parses to null leaves AppData.webSettingConfig as
        // it was, because the exception is swallowed.
        val config = AppPreferences.getCache()
        if (config.isNotEmpty()) {
            try {
                val webSettingConfig: WebSettingConfig? = Gson().fromJson(config, WebSettingConfig::class.java)
                if (webSettingConfig != null) {
                    AppData.webSettingConfig = webSettingConfig
                }
            } catch (e: Exception) {
            }
        }
        // Ads, and the listeners set up in initAds, exist only if this check passes at creation.
        // For VIP users bannerAd and nativeAd stay null, so every later nativeAd?.loadAd() does
        // nothing.
        if (SystemUtil.isAdsAllowed() && !ProfileHelper.isVip(AppData.loggedUser)) {
            initAds()
        }
        // defer postpones the package manager scan until subscription, so it runs on the io
        // scheduler rather than the main thread. The empty string emitted is ignored.
        Observable.defer<String> {
            val app = ClientApplication.app
            val pm = app!!.packageManager
            InternetAppLoader.instance.loadInternetApps(pm)
            Observable.just("")
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { }
        // The task calls the presenter directly on the Timer's own background thread, unlike
        // refreshTask, which posts to handler.
        statusTask = object : TimerTask() {
            override fun run() {
                presenter?.autoLogin()
            }
        }
        // First auto-login after 100 ms, then every 60 000 ms.
        statusTimer.schedule(statusTask, 100L, 60 * 1000L)
    }

    /**
     * The view is attached to the presenter before the layout is inflated.
     */
    override fun initData() {
        presenter?.attachView(this)
        setContentView(R.layout.activity_main_vpn)
    }


    fun setToolbarNavigationIcon(drawableRes: Int) {
        toolbar?.setNavigationIcon(drawableRes)
    }

    override fun injectComponent(appComponent: DaoSessionProvider) {
        DaggerActivityComponent.builder().setComponent(appComponent).build().inject(this)
    }

    /**
     * Only the custom title view shows text, because the toolbar's built-in title is blanked. The
     * text also picks the bar style: the account title gives myAccountStyle, an empty title gives
     * emptyTitleStyle, and any other title passes -1, which falls to the default branch of
     * applyStatusBarStyle.
     */
    fun setToolbarTitle(title: String) {
        toolbarTitle?.text = title
        toolbar?.title = ""
        if (title == getString(R.string.nav_my_account)) {
            applyStatusBarStyle(myAccountStyle)
        } else if (title == "") {
            applyStatusBarStyle(emptyTitleStyle)
        } else {
            applyStatusBarStyle(-1)
        }
    }

    /**
     * Wires the toolbar buttons, builds the id-to-tag map, opens the main tab, and after one
     * second either asks for storage permission or checks for an update.
     */
    override fun afterViewsInitialized(savedInstanceState: Bundle?) {
        super.afterViewsInitialized(savedInstanceState)
        toolbar?.setNavigationOnClickListener {
            handleBackNavigation()
        }
        toolbarHelpTitle?.setOnClickListener {
            switchTab(faqId)
        }
        // previousTabId is set after switchTab because showTab overwrites it with the tab being
        // left. Setting it first would be lost.
        toolbarIconMember?.setOnClickListener {
            switchTab(topUpId)
            previousTabId = mainId
            returnTabId = mainId
        }
        toolbarIconShare?.setOnClickListener {
            shareApp()
        }

        // Must run before the first switchTab, since showTab looks up the fragment tag through
        // this map. A missing entry would reach addFragment as a null tag.
        for (i in 0 until FRAGMENT_ID_LIST.size) {
            fragmentTagsMap.put(FRAGMENT_ID_LIST[i], FRAGMENT_TAG_LIST[i])
        }
        // Fragments that the FragmentManager restored on recreation are hidden, so
        // getVisibleFragment finds only the tab that switchTab shows next.
        hideAllFragments()
        Logger.logVerbose("VPNMainActivity", "resetStateFragment")
        switchTab(mainId)
        // Runtime permissions exist only above API 22. On older devices, or once the permission is
        // held, the update check runs at once. Otherwise it runs from onRequestPermissionsResult.
        handler.postDelayed({
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    permissionRequestCode
                )
            } else {
                presenter?.checkUpdate()
            }
        }, 1000)
        // onViewCreated and onViewStarted are called in this order, after the main tab is showing.
        presenter?.onViewCreated()
        presenter?.onViewStarted()
    }

    /**
     * Adds a new tab fragment and hides the one that was visible in the same transaction. The one
     * exception is a WebViewFragment opened over TopUpFragment: the top-up page stays shown
     * underneath, and showTab hides the web page again when the top-up tab is reselected.
     */
    private fun addFragment(fragment: Fragment, ignoreFragment: Fragment?, mTag: String) {
        if (ignoreFragment == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.frame_layout_content, fragment, mTag).commit()
        } else {
            if (fragment is WebViewFragment && ignoreFragment is TopUpFragment) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.frame_layout_content, fragment, mTag).commit()
            } else {
                supportFragmentManager.beginTransaction()
                    .add(R.id.frame_layout_content, fragment, mTag).hide(ignoreFragment)
                    .commit()
            }

        }
    }

    /**
     * Same rule as addFragment, for a fragment that already exists in the manager.
     */
    private fun showFragment(fragment: Fragment, ignoreFragment: Fragment?) {
        if (ignoreFragment == null) {
            supportFragmentManager.beginTransaction().show(fragment).commit()
        } else {
            if (fragment is WebViewFragment && ignoreFragment is TopUpFragment) {
                supportFragmentManager.beginTransaction().show(fragment).commit()
            } else {
                supportFragmentManager.beginTransaction().show(fragment).hide(ignoreFragment)
                    .commit()
            }
        }
    }


    private fun findFragmentByTag(tag: String?): Fragment? {
        return supportFragmentManager.findFragmentByTag(tag)
    }

    /**
     * Filled in afterViewsInitialized. Maps each tab id to its fragment tag, for example payingId
     * 10003 to WebViewFragment's simple name.
     */
    private val fragmentTagsMap = HashMap<Int, String>()


    /**
     * Counts refreshProfiles calls made in state four. onResume resets it to 0.
     */
    private var refreshCount: Int = 0

    /**
     * The service calls these methods on a binder thread. Fragment and UI updates are posted to
     * handler so they run on the main thread.
     */
    private val serviceCallback = object : IShadowsocksServiceCallback.Stub() {
        override fun stateChanged(state: Int, profileName: String?, msg: String?) {
            Logger.logVerbose("VPNMainActivity", "state:$state")

            // In state two, a native ad is requested only for non-VIP users and only while none is
            // loaded. nativeAdLoaded is reset by the disconnect_ok and disconnect_cancel actions.
            if (state == StateCodes.instance.one) {
                if (!ProfileHelper.isVip(AppData.loggedUser)) {
                    onStatusChanged(8)
                }
            } else if (state == StateCodes.instance.two && !ProfileHelper.isVip(AppData.loggedUser) && !nativeAdLoaded) {
                nativeAd?.loadAd()
            }
            // Every state is posted, whatever the branches above did, so currentStatus follows the
            // service.
            handler.post {
                updateMainStatus(state)
            }
        }

        override fun trafficUpdated(
            txRate: Long,
            rxRate: Long,
            txTotal: Long,
            rxTotal: Long
        ) {
            Logger.logVerbose(
                "VPNMainActivity",
                "txRate:$txRate /s, rxRate: $rxRate /s, txTotal: $txTotal, rxTotal: $rxTotal"
            )
            handler.post {
                onTrafficUpdated(txRate, rxRate, txTotal, rxTotal)
            }
        }
    }

    /**
     * Created with the activity. bindShadowsocksService attaches serviceCallback through it.
     */
    private val serviceConnection = ShadowsocksServiceConnection(this)

    inner class ShadowsocksServiceConnection(context: Context) : ServiceBoundContext(context) {
        // When the service process dies, the stale binding is detached, old processes are cleared,
        // and the activity binds again with the same callback.
        override fun binderDied() {
            detachService()
            ClientApplication.app!!.killOldProcesses()
            this@VPNMainActivity.bindShadowsocksService()
        }

        // Reads the service state once and pushes it to the main fragment on the UI thread.
        // Without this the screen would keep the initial status until the next stateChanged. Any
        // exception from the remote call is swallowed, leaving serviceConnected true.
        override fun onServiceReady() {
            this@VPNMainActivity.serviceConnected = true
            try {
                Logger.logVerbose("VPNMainActivity", "onServiceConnected " + service?.state)
                val service = this.service
                if (service != null) {
                    val status = service.state
                    this@VPNMainActivity.runOnUiThread {
                        Logger.logVerbose("VPNMainActivity", "updateStatus " + this@ShadowsocksServiceConnection.service
                            ?.state)
                        this@VPNMainActivity.updateMainStatus(status)
                    }

                }
            } catch (e: Exception) {

            }
        }

        // Clearing the flag makes the next onResume call bindShadowsocksService again.
        override fun onServiceLost() {
            this@VPNMainActivity.serviceConnected = false
            Logger.logVerbose("VPNMainActivity", "onServiceDisconnected")
        }
    }

    /**
     * finishAffinity closes this task's activities, so LoginActivity starts as the only screen.
     */
    override fun onLoggedOut() {
        hideProgress()
        finishAffinity()
        hideProgress()
        startActivity(Intent(this@VPNMainActivity, LoginActivity::class.java))
    }

    fun showChinaWarning() {
        hideProgress()
        val dialog =
            ChinaWarringDialog(
                this
            )
        dialog.show()
    }

    /**
     * Delivered on the main thread, and only while registered, which is from onStart to onStop. A
     * count equal to Config.limit counts as success: the visible TopUpFragment receives the
     * summary, label and detail, and both trackers get true. Any other count reports false. A null
     * event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Config?) {
        Logger.logVerbose("VPNMainActivity", "onMessageEvent" + event?.count)
        event?.let {
            if (it.count == Config.limit) {
                val topUpFragment = findFragmentByTag(fragmentTagsMap[topUpId])
                if (topUpFragment != null && topUpFragment.isVisible) {
                    (topUpFragment as TopUpFragment).postPay(it.summary, it.label, it.detail)
                }
                KochavaUtil.subscribeState(KochavaUtil.ORIGIN_IN_APP, it.label, true)
                FBUtil.subscribeState(KochavaUtil.ORIGIN_IN_APP, it.label, true)
            } else {
                KochavaUtil.subscribeState(KochavaUtil.ORIGIN_IN_APP, it.label, false)
                FBUtil.subscribeState(KochavaUtil.ORIGIN_IN_APP, it.label, false)
            }
        }

    }

    /**
     * Refreshes the account and main fragments only if they are visible. It then forces a
     * disconnect for a non-VIP user whose status flag is one or two, or whose remaining time is
     * zero or less. A null user or null time counts as 0 remaining, so the time check passes.
     */
    override fun onUserUpdated() {
        val accountFragment = findFragmentByTag(fragmentTagsMap[myAccountId])
        if (accountFragment != null && accountFragment.isVisible) {
            (accountFragment as MyAccountFragment).updateAccountInfo()
        }
        val mainFragment = findFragmentByTag(fragmentTagsMap[mainId])
        if (mainFragment != null && mainFragment.isVisible) {
            (mainFragment as MainFragment).refreshRewardTime()
        }
        if (!ProfileHelper.isVip(AppData.loggedUser)) {
            if (AppData.loggedUser?.status == Flags.instance.two
                || AppData.loggedUser?.status == Flags.instance.one
                || (AppData.loggedUser?.timeRemaining ?: 0) <= 0
            ) {
                // Only states two and one are disconnected, and the same pair is treated as
                // connected by the img_status action.
                if (currentStatus == StateCodes.instance.two || currentStatus == StateCodes.instance.one) {
                    disconnectService()
                }
            }
        }

    }

    override fun onProfilesTested() {
        val profileFragment = findFragmentByTag(fragmentTagsMap[profileListId])
        if (profileFragment != null && profileFragment.isVisible) {
            (profileFragment as ProfileListFragment).reloadProfileList()
        }
    }

    /**
     * isReturn switches to the main tab before anything else. A non-null profile is saved as the
     * selected id, narrowed to Int, and shown in the main fragment even if it is hidden.
     * isFinished then restarts an active connection through resetConnection.
     */
    fun onProfileSelected(profile: Profile?, isFinished: Boolean, isReturn: Boolean) {
        if (isReturn) {
            switchTab(mainId)
        }
        profile?.let {
            ClientApplication.app!!.saveSelectedProfileId(it.id.toInt())
            val mainFragment = findFragmentByTag(fragmentTagsMap[mainId])
            if (mainFragment != null) {
                (mainFragment as MainFragment).updateLineInfo(profile)
            }
        }
        if (isFinished) {
            resetConnection()
        }
    }

    /**
     * Registers the interstitial and rewarded video listeners, initialises mediation, and builds
     * and loads the banner and native ads. It runs once, from initViews.
     */
    private fun initAds() {
        val sdk: AppLovinSdk = AppLovinSdk.getInstance(this)
        // Selects the mediation provider on the SDK instance before the mediation layer is
        // initialised below.
        sdk.mediationProvider = "max"
        InterstitialAd.addAdListener(object : InterstitialAdListener {
            override fun onInterstitialAdClicked(scene: Scene?) {
                Logger.logVerbose("VPNMainActivity", "onInterstitialAdClicked $scene..")
            }

            override fun onInterstitialAdClosed(scene: Scene?) {
                Logger.logInfo("VPNMainActivity", "onInterstitialAdClosed $scene..")
            }

            override fun onInterstitialAdAvailabilityChanged(isFill: Boolean) {
                Logger.logInfo("VPNMainActivity", "onInterstitialAdAvailabilityChanged $isFill..")
                onInterstitialAvailabilityChanged(isFill)
            }

            override fun onInterstitialAdShowFailed(scene: Scene?, error: Error?) {
                Logger.logError("VPNMainActivity", "onInterstitialAdShowFailed $scene..$error")
            }

            override fun onInterstitialAdShowed(scene: Scene?) {
                Logger.logVerbose("VPNMainActivity", "onInterstitialAdShowed $scene..")
            }
        })
        RewardedVideoAd.setAdListener(object : RewardedVideoListener {
            override fun onRewardedVideoAdRewarded(scene: Scene?) {
                Logger.logVerbose("VPNMainActivity", "onRewardedVideoAdRewarded $scene..")
                presenter?.rechargeAd(scene.toString(), System.currentTimeMillis())
                showRewardSuccessDialog()
            }

            override fun onRewardedVideoAdClicked(scene: Scene?) {

            }

            override fun onRewardedVideoAvailabilityChanged(isFill: Boolean) {
                onRewardedAvailabilityChanged(isFill)
                Logger.logInfo("VPNMainActivity", "onRewardedVideoAvailabilityChanged $isFill..")
            }

            override fun onRewardedVideoAdShowFailed(scene: Scene?, error: Error?) {
            }

            override fun onRewardedVideoAdShowed(scene: Scene?) {
            }

            override fun onRewardedVideoAdEnded(scene: Scene?) {
            }

            override fun onRewardedVideoAdStarted(scene: Scene?) {
            }

            override fun onRewardedVideoAdClosed(scene: Scene?) {

            }
        })
        OpenMediationUtil.initOpenMedia(this, object : InitCallback {
            override fun onError(error: Error?) {
                Logger.logError("VPNMainActivity", "initOpenMedia onError...$error")
            }

            override fun onSuccess() {
                Logger.logVerbose("VPNMainActivity", "initOpenMedia onSuccess...")
            }

        })
        // A banner that is ready is attached only if the main fragment is visible at that moment.
        // Otherwise the view is not kept.
        bannerAd = BannerAd(this, "9101", object : BannerAdListener {
            override fun onAdClicked() {

            }

            override fun onAdReady(view: View) {
                val mainFragment = findFragmentByTag(fragmentTagsMap[mainId])
                if (mainFragment != null && mainFragment.isVisible) {
                    (mainFragment as MainFragment).attachAdView(view)
                }
            }

            override fun onAdFailed(error: String) {
                Logger.logError("VPNMainActivity", "bannerId onFailed..." + error)
            }
        })
        // nativeAdLoaded and nativeAdInfo are set only when a non-null AdInfo arrives. A failure
        // is just logged and leaves the flag as it was.
        nativeAd = NativeAd(this, "9105", object : NativeAdListener {
            override fun onAdClicked() {

            }

            override fun onAdReady(info: AdInfo?) {
                if (info?.desc != null) {
                    Logger.logVerbose("NativeAd", info.desc.toString())
                }
                if (info != null) {
                    nativeAdLoaded = true
                    nativeAdInfo = info
                }
            }

            override fun onAdFailed(error: String?) {
                if (error != null) {
                    Logger.logVerbose("NativeAd", error.toString())
                }
            }
        })
        // Loaded right away. stateChanged in state two and the disconnect actions load it again
        // later.
        nativeAd?.loadAd()
        bannerAd?.setAdSize(AdSize.BANNER)
        bannerAd?.loadAd()
        onStatusChanged(8)
    }

    fun onInterstitialAvailabilityChanged(isAvailable: Boolean) {

    }

    fun onRewardedAvailabilityChanged(isAvailable: Boolean) {

    }

    private fun onStatusChanged(state: Int) {
    }

    private var bannerAd: BannerAd? = null
    /**
     * True between a successful native ad load and the next disconnect_ok or disconnect_cancel.
     * While true, tapping the status image in a connected state shows the disconnect ad instead of
     * disconnecting at once.
     */
    private var nativeAdLoaded: Boolean = false
    var nativeAd: NativeAd? = null
    var nativeAdInfo: AdInfo? = null

    fun onTrafficUpdated(txRate: Long, rxRate: Long, txTotal: Long, rxTotal: Long) {
    }

    // Toolbar/status bar style ids used by applyStatusBarStyle
    private var mainBarStyle: Int = 0
    private val whiteTextStyle = 1
    private val emptyTitleStyle = 2
    private val myAccountStyle = 3

    /**
     * Sets the status bar colour, light status bar icons, and the toolbar background for one of
     * four style ids, with any other value taking the last branch. For example,
     * setToolbarTitle("") passes 2, which applies main_color and clears the title text. The
     * myAccountStyle branch leaves the title colour unchanged.
     */
    fun applyStatusBarStyle(style: Int) {
        if (style == mainBarStyle) {
            val decorView = window.decorView
            val mainColor = resources.getColor(R.color.main_bar)
            window.statusBarColor = mainColor
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            toolbar?.setBackgroundColor(mainColor)
            toolbarTitle?.setTextColor(ClientApplication.app!!.mainColor)
        } else if (style == whiteTextStyle) {
            val decorView = window.decorView
            window.statusBarColor = ClientApplication.app!!.mainColor
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            toolbar?.setBackgroundColor(ClientApplication.app!!.mainColor)
            toolbarTitle?.setTextColor(Color.WHITE)
        } else if (style == emptyTitleStyle) {
            val decorView = window.decorView
            val mainColor = resources.getColor(R.color.main_color)
            window.statusBarColor = mainColor
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            toolbar?.setBackgroundColor(mainColor)
            toolbarTitle?.setText("")
        } else if (style == myAccountStyle) {
            val decorView = window.decorView
            val mainColor = resources.getColor(R.color.my_account)
            window.statusBarColor = mainColor
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            toolbar?.setBackgroundColor(mainColor)
        } else {
            val decorView = window.decorView
            val mainColor = resources.getColor(R.color.main_color)
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = mainColor
            toolbar?.setBackgroundColor(mainColor)
            toolbarTitle?.setTextColor(Color.WHITE)
        }
    }

    /**
     * Starts at 4 and is replaced by the first state from the service. Compared against StateCodes
     * values to decide connecting, disconnecting and refreshing.
     */
    var currentStatus = 4

    /**
     * Records the state before touching the UI, so currentStatus stays correct when the main
     * fragment does not exist yet.
     */
    fun updateMainStatus(state: Int) {
        currentStatus = state
        val mainFragment = findFragmentByTag(fragmentTagsMap[mainId])
        mainFragment?.let {
            (it as MainFragment).updateConnectStatus(currentStatus)
        }
    }

    /**
     * Called from onResume while unbound and from binderDied. The same serviceCallback is always
     * attached.
     */
    fun bindShadowsocksService() {
        serviceConnection.attachService(serviceCallback)
    }

    // 当前选中的内容页面id
    private var currentTabId = -1
    // 上一次选中的内容页面id
    var previousTabId = -1
    // 返回的页面id
    var returnTabId = -1

    /**
     * Created on the main thread, so its posted and delayed runnables run there.
     */
    val handler = Handler()


    /**
     * Every toolbar menu item forces a refresh with forceShow true. updateToolbarForTab shows
     * action_full_test only on the profile list tab.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        refreshProfiles(true)
        return true
    }

    /**
     * Matched in onRequestPermissionsResult. The tab ids below must match FRAGMENT_ID_LIST
     * entries, or switchTab ignores them.
     */
    val permissionRequestCode = 200
    private val profileListId = 10001
    private val feedbackId = 10002
    private val payingId = 10003
    private val mainId = 10000
    private val mineId = 10004
    private val topUpId = 10005
    private val aboutId = 10007
    private val faqId = 10008
    private val myAccountId = 10013
    private val advancedId = 10014
    /**
     * Cancels only the periodic profile refresh. The auto-login timer keeps running.
     */
    override fun onPause() {
        Logger.logVerbose("VPNMainActivity", "onPause。。。。$serviceConnected")
        OmAds.onPause(this)
        try {
            refreshTask?.cancel()
        } catch (e: Exception) {
        }
        super.onPause()

    }

    private fun installApk(filePath: String) {
        val file = File(filePath)
        val intent = Intent(Intent.ACTION_VIEW)

        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                this,
                "com.cydanex.thorvpn.checkupdate.fileprovider",
                file
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            uri = Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        startActivity(intent)
    }

    /**
     * The dialog is not cancelable, and the download's long progress values are narrowed to Int
     * for it. On finish the dialog is closed and the saved file is handed to installApk.
     */
    private fun downloadUpdate(url: String) {
        downloadDialog = ProgressDialog(this)
        downloadDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        downloadDialog?.setMessage(getString(R.string.downloading_version))
        downloadDialog?.setCancelable(false)
        val fileSavePath = ToolUtils.getDownloadPath(url)
        DownloadManager.getInstance().download(url, fileSavePath, null, object : DownloadListener {
            override fun onProgress(progress: Long, totalSize: Long, speed: Float, percentage: Float) {
                downloadDialog?.setProgress(progress.toInt())
            }

            override fun onFinished() {
                Toast.makeText(
                    ClientApplication.app!!.applicationContext,
                    "下载完成",
                    Toast.LENGTH_LONG
                ).show()
                downloadDialog?.dismiss()
                installApk(fileSavePath)
            }

            // The dialog appears only once the total size is known, with that size as its maximum.
            override fun onStarted(max: Long) {
                downloadDialog?.max = max.toInt()
                downloadDialog?.show()
            }
        })
    }

    /**
     * Sends -1 to use, where connectAutoProfile sends a profile id of 0 or more. It does nothing
     * while unbound, and remote errors are only logged.
     */
    private fun disconnectService() {
        try {
            serviceConnection.service?.use(-1)
        } catch (e: Exception) {
            Logger.logError("VPNMainActivity", "" + e.message)
        }
    }

    /**
     * An https page is opened only if a host could be taken from payUrl. The paying tab is shown
     * either way, and the product reaches it 100 ms later.
     */
    fun openPaymentPage(data: PayDataResponseModelProduct) {
        var url = ValidationUtils.extractHost(data.payUrl).let { if (it.isEmpty()) "" else "https://${it}" }
        if (url.isNotEmpty()) {
            AppInfo.openPayUrl(url)
        }
        switchTab(payingId)
        // The delay lets the asynchronous add of the WebViewFragment commit, so findFragmentByTag
        // can find it.
        handler.postDelayed({
            sendProductToWebView(data)
        }, 100)
    }

    private fun sendProductToWebView(product: PayDataResponseModelProduct) {
        val tag = fragmentTagsMap[payingId]
        val fragment = findFragmentByTag(tag)
        if (fragment != null) {
            (fragment as WebViewFragment).startPay(product)
        }
    }

    /**
     * Used only when a native ad is loaded. The main fragment shows it in place of an immediate
     * disconnect.
     */
    private fun showDisconnectAd() {
        val mainFragment =
            findFragmentByTag(fragmentTagsMap[mainId])
        if (mainFragment != null) {
            (mainFragment as MainFragment).loadDisconnectAd()
        }
    }

    fun showPaymentSuccessDialog() {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setIcon(R.mipmap.logo)
            .setMessage("支付成功！服务器正在同步线路数据，请等候5分钟，感谢您的使用！")
            .setPositiveButton(android.R.string.ok) { _, _ -> }.create().show()
    }

    /**
     * Register and unregister are paired on onStart and onStop, so onMessageEvent is never
     * delivered to a stopped activity.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * After a reward, offers premium or another video. The new video is tried only for a non-VIP
     * user, with up to 7 readiness checks.
     */
    private fun showRewardSuccessDialog() {
        hideProgress()
        val dialog =
            RewardSuccessDialog(this, object :
                RewardSuccessDialog.RewardSuccessListener {
                override fun onGoPremium() {
                    onMenuAction(R.id.get_premium)
                }

                override fun onWatchAd() {
                    val user = AppData.loggedUser
                    if (!ProfileHelper.isVip(user)) {
                        showRewardVideo(8)
                    }
                }

                override fun onCancelled() {

                }
            })
        dialog.show()
    }

    /**
     * Polls once a second for a ready rewarded video. The first check is made only if maxCount is
     * above 1, and each retry lowers the count. For example, maxCount 5 gives checks at counts 4,
     * 3, 2 and 1 over about 4 seconds, then stops without showing anything.
     */
    private fun showRewardVideo(maxCount: Int) {
        val currentCount: Int = maxCount - 1
        if (currentCount <= 0) {
            return
        }
        handler.postDelayed({
            if (RewardedVideoAd.isReady()) {
                RewardedVideoAd.showAd()
                FBUtil.adOnShowed()
            } else {
                showRewardVideo(currentCount)
            }
        }, 1000)
    }

    /**
     * Shown when connecting is refused for lack of time. Watching an ad tries up to 4 readiness
     * checks.
     */
    private fun showRewardWarningDialog() {
        hideProgress()
        val dialog =
            RewardWarringDialog(this, object :
                RewardWarringDialog.RewardWarringListener {
                override fun onGoPremium() {
                    onMenuAction(R.id.get_premium)
                }

                override fun onWatchAd() {
                    showRewardVideo(5)
                }

                override fun onCancelled() {

                }
            })
        dialog.show()
    }

    /**
     * Refreshes at once, restarts the 20-second refresh task, rebinds the service if needed, and
     * triggers auto-login.
     */
    override fun onResume() {
        super.onResume()
        refreshProfiles()
        try {
            // purge drops the task that onPause cancelled. A new TimerTask is built each time
            // because a cancelled task cannot be scheduled again.
            refreshTimer.purge()
            refreshCount = 0
            refreshTask = object : TimerTask() {
                override fun run() {
                    handler.post {
                        refreshProfiles()
                    }
                }
            }
            // First run after 100 ms, then every 20 000 ms. Each run posts refreshProfiles with
            // default arguments to the main thread.
            refreshTimer.schedule(refreshTask, 100, 20000)
        } catch (e: java.lang.Exception) {
            Logger.logError("VPNMainActivity", "onResume。 Exception。" + e.message)
        }

        Logger.logVerbose("VPNMainActivity", "onResume。。。。$serviceConnected")
        if (!serviceConnected) {
            bindShadowsocksService()
        }
        refreshUserInfo()
        presenter?.autoLogin()
        presenter?.runWhenReady { }
        ProfileHelper.isVip(AppData.loggedUser)
        OmAds.onResume(this)
    }

    private fun refreshUserInfo() {
        val user = AppData.loggedUser
        user?.let {
            ProfileHelper.isTrial(it)
        }
    }

    /**
     * Central dispatcher for menu, toolbar, dialog and fragment actions, keyed by view or menu id.
     * Unknown ids do nothing.
     */
    fun onMenuAction(id: Int) {
        when (id) {
            R.id.nav_upgrade_plan,
            R.id.mine_top_up -> {
                switchTab(topUpId)
            }
            // With a user present, something happens only when the web config enables
            // registration: a trial user goes to the login screen, and any other user is asked to
            // log out. With no user, the loggedIn flag chooses between the login screen and a
            // trial login.
            R.id.account_login_or_register -> {
                val user = AppData.loggedUser
                if (user != null) {
                    if (AppData.webSettingConfig.isRegiest) {
                        if (ProfileHelper.isTrial(user)) {
                            startActivity(Intent(this@VPNMainActivity, LoginActivity::class.java))
                        } else {
                            showLogoutDialog()
                        }
                    }
                } else {
                    if (AppData.loggedIn) {
                        startActivity(Intent(this@VPNMainActivity, LoginActivity::class.java))
                    } else {
                        presenter?.trialLogin()
                    }
                }
            }
            // Top-up opened this way returns to main: previousTabId is set after switchTab so
            // showTab does not overwrite it.
            R.id.get_premium -> {
                switchTab(topUpId)
                previousTabId = mainId
                returnTabId = mainId
            }
            // Sets only returnTabId. previousTabId keeps the tab that was open, so back navigation
            // returns there.
            R.id.start_member -> {
                switchTab(topUpId)
                returnTabId = mainId
            }
            R.id.mine_share -> {
                shareApp()
            }
            R.id.mine_about -> {
                switchTab(aboutId)
            }
            R.id.nav_my_account -> {
                switchTab(myAccountId)
            }
            R.id.nav_privacy_policy -> {
                PrivacyDialog(this).show()
            }
            R.id.nav_connect_us -> {
                switchTab(feedbackId)
            }
            R.id.profile_line -> {
                switchTab(profileListId)
            }
            R.id.mine_advanced -> {
                switchTab(advancedId)
            }
            R.id.add_reward_time -> {
                showRewardWarningDialog()
            }
            // Both disconnect choices clear the loaded flag and request a fresh native ad for the
            // next disconnect. Only the OK choice actually disconnects.
            R.id.disconnect_ok -> {
                nativeAdLoaded = false
                nativeAd?.loadAd()
                disconnectService()
            }
            R.id.disconnect_cancel -> {
                nativeAdLoaded = false
                nativeAd?.loadAd()
            }
            // In state four the image starts a connection, unless the IP is flagged as in China
            // without permission to use it there, or the user has status flag two or no time left
            // (null counts as 0). In states two and one it disconnects, through the disconnect ad
            // when one is loaded.
            R.id.img_status -> {
                if (currentStatus == StateCodes.instance.four) {
                    if (AppData.webSettingConfig.isIPInChina && !AppData.webSettingConfig.useInChina) {
                        showChinaWarning()
                    } else {
                        if (AppData.loggedUser?.status == Flags.instance.two
                            || (AppData.loggedUser?.timeRemaining ?: 0) <= 0
                        ) {
                            showRewardWarningDialog()
                        } else {
                            connectAutoProfile()
                        }
                    }
                } else if (currentStatus == StateCodes.instance.two || currentStatus == StateCodes.instance.one) {
                    if (nativeAdLoaded) {
                        showDisconnectAd()
                    } else {
                        disconnectService()
                    }
                }
            }
        }
    }

    /**
     * The chooser is titled with the activity's title. The result code 1666 is not handled in
     * onActivityResult.
     */
    fun shareApp() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "Best Secure & Fast VPN app with privacy protection. Download now!\nhttps://play.google.com/store/apps/details?id=thor.vpn.free.secure.proxy")
        }
        startActivityForResult(Intent.createChooser(intent, title), 1666)
    }

    /**
     * Ids not in FRAGMENT_ID_LIST, including the initial -1 of previousTabId, are ignored. Every
     * tab switch therefore goes through this check.
     */
    private fun switchTab(tabId: Int) {
        if (FRAGMENT_ID_LIST.contains(tabId)) {
            updateToolbarForTab(tabId)
            showTab(tabId)
            if (tabId == myAccountId) {
                presenter?.autoLogin()
            } else if (tabId == faqId) {
                // The 250 ms delay lets a newly added CommonWebViewFragment commit before loadUrl.
                // The cached reference is used first, with the tag lookup as fallback.
                handler.postDelayed({
                    ((commonWebViewFragment ?: findFragmentByTag(fragmentTagsMap[faqId])) as CommonWebViewFragment).loadUrl(AppData.webSettingConfig.helpUrl)
                }, 250)
            }
        }


    }

    /**
     * Non-main tabs get the back-style icon and lose the member, share and help controls. Main
     * restores them. Each known tab sets its title, and so through setToolbarTitle also the bar
     * style. The mine tab uses an empty title and a close icon.
     */
    private fun updateToolbarForTab(tabId: Int) {
        if (tabId != mainId) {
            setToolbarNavigationIcon(R.drawable.ic_icon_line_black)
            toolbarIconMember?.visibility = View.GONE
            toolbarIconShare?.visibility = View.GONE
        }
        if (tabId != mainId) {
            toolbarHelpTitle?.visibility = View.GONE
        }
        if (tabId == mainId) {
            setToolbarTitle("")
            setToolbarNavigationIcon(R.drawable.ic_option)
            toolbarIconMember?.visibility = View.VISIBLE
            toolbarHelpTitle?.visibility = View.VISIBLE
            toolbarIconShare?.visibility = View.VISIBLE
        } else if (tabId == topUpId) {
            setToolbarTitle(getString(R.string.title_top_up))
        } else if (tabId == feedbackId) {
            setToolbarTitle(getString(R.string.online_feedback))
        } else if (tabId == aboutId) {
            setToolbarTitle(getString(R.string.nav_about))
        } else if (tabId == faqId) {
            setToolbarTitle(getString(R.string.nav_faq))
        } else if (tabId == profileListId) {
            setToolbarTitle(getString(R.string.profile_list))
        } else if (tabId == payingId) {
            setToolbarTitle(getString(R.string.paying))
        } else if (tabId == mineId) {
            setToolbarTitle("")
            setToolbarNavigationIcon(R.drawable.ic_pay_close)
        } else if (tabId == myAccountId) {
            setToolbarTitle(getString(R.string.nav_my_account))
        } else if (tabId == advancedId) {
            setToolbarTitle(getString(R.string.advanced_options))
        }
        // The full-test menu item is visible only on the profile list tab.
        val menu = toolbar?.menu
        val fullTestItem = menu?.findItem(R.id.action_full_test)
        if (tabId == profileListId) {
            fullTestItem?.setVisible(true)
        } else {
            fullTestItem?.setVisible(false)
        }
    }

    /**
     * Records the tab being left as previousTabId even when the target is already visible. The
     * target fragment is reused by tag or created, and the web fragments are cached for later
     * lookups.
     */
    private fun showTab(tabId: Int) {
        previousTabId = currentTabId
        currentTabId = tabId
        val fragmentTag = fragmentTagsMap[tabId]
        var findFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        val found = findFragment != null
        if (findFragment == null) {
            findFragment = createFragment(tabId)
            if (findFragment is WebViewFragment) {
                webViewFragment = findFragment
            }
            if (findFragment is CommonWebViewFragment) {
                commonWebViewFragment = findFragment
            }
        }
        // Reselecting a visible tab adds nothing. For TopUpFragment it hides a WebViewFragment
        // that addFragment or showFragment left above it.
        if (findFragment!!.isVisible) {
            if (findFragment is TopUpFragment) {
                val webPayFragment = webViewFragment
                if (webPayFragment != null && webPayFragment.isVisible) {
                    supportFragmentManager.beginTransaction().hide(webPayFragment).commit()
                }
            }
            return
        }
        // The first visible fragment is the one hidden by the add or show. If none is visible, the
        // target is just shown.
        val visibleFragment = getVisibleFragment()
        if (found) {
            showFragment(findFragment, visibleFragment)
        } else {
            addFragment(findFragment, visibleFragment, fragmentTag!!)
        }
    }

    /**
     * Builds the fragment for a tab id. All ten ids in FRAGMENT_ID_LIST have a branch, and any
     * other id gives null.
     */
    fun createFragment(tabId: Int): Fragment? {
        if (tabId == mainId) {
            return MainFragment.newInstance()
        } else if (tabId == topUpId) {
            return TopUpFragment.newInstance()
        } else if (tabId == aboutId) {
            return AboutFragment.newInstance()
        } else if (tabId == profileListId) {
            return ProfileListFragment.newInstance()
        } else if (tabId == faqId) {
            return CommonWebViewFragment.newInstance()
        } else if (tabId == feedbackId) {
            return FeedbackFragment.newInstance()
        } else if (tabId == mineId) {
            return MineFragment.newInstance()
        } else if (tabId == myAccountId) {
            return MyAccountFragment.newInstance()
        } else if (tabId == advancedId) {
            return AdvancedFragment.newInstance()
        } else if (tabId == payingId) {
            return WebViewFragment.newInstance()
        }
        return null
    }

    /**
     * Returns the first visible fragment in the manager's list, or null when all are hidden.
     */
    private fun getVisibleFragment(): Fragment? {
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment != null && fragment.isVisible) return fragment
        }
        return null
    }

    /**
     * References kept from showTab so that switchTab and showTab can reach the web fragments
     * without a tag lookup.
     */
    private var webViewFragment: Fragment? = null
    private var commonWebViewFragment: Fragment? = null

    /**
     * Cancels both timers and detaches the service before the activity goes away.
     */
    override fun onDestroy() {
        refreshTimer.cancel()
        statusTimer.cancel()
        serviceConnection.detachService()
        super.onDestroy()
    }

    /**
     * The update check runs once the permission dialog closes, whether or not the permission was
     * granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) presenter?.checkUpdate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * On the main tab the system default applies. Paying goes back to top-up, with previousTabId
     * set to main or mine according to returnTabId. Mine returns to main. Any other tab goes to
     * previousTabId, and the initial -1 is ignored by switchTab.
     */
    override fun onBackPressed() {
        if (currentTabId == mainId || currentTabId == payingId || currentTabId == mineId) {
            if (currentTabId == payingId) {
                switchTab(topUpId)
                previousTabId = if (returnTabId == mainId) mainId else mineId
            } else {
                if (currentTabId == mineId) {
                    returnToMain()
                } else {
                    super.onBackPressed()
                }
            }
        } else {
            switchTab(previousTabId)
        }
    }

    /**
     * The state is pushed again 500 ms after switching, so a re-shown main fragment shows the
     * current connection status.
     */
    fun returnToMain() {
        switchTab(mainId)

        handler.postDelayed({
            updateMainStatus(currentStatus)
        }, 500)
    }

    /**
     * Handles the toolbar's navigation icon. Top-up reached from my account goes to mine. Other
     * secondary tabs go back. Mine returns to main. On main or paying the icon opens mine.
     */
    private fun handleBackNavigation() {
        if (currentTabId == topUpId && previousTabId == myAccountId) {
            switchTab(mineId)
            previousTabId = mainId
        } else if (currentTabId != mainId && currentTabId != payingId && currentTabId != mineId) {
            switchTab(previousTabId)
        } else if (currentTabId == mineId) {
            returnToMain()
        } else {
            switchTab(mineId)
        }
    }

    /**
     * Both the timer and onResume call this with defaults, so they act only in state four. There
     * every third call also updates bandwidth use: calls 3, 6 and 9 after a reset do so, and 1 and
     * 2 do not. In state two it acts only when refresh is true, pinging or refreshing profiles
     * depending on AppInfo.
     */
    fun refreshProfiles(forceShow: Boolean = false, refresh: Boolean = false) {
        if (currentStatus == StateCodes.instance.four) {
            refreshCount++
            if (refreshCount % 3 == 0) {
                presenter?.updateBandUsed()
            }
            presenter?.pingProfiles(forceShow)
        } else if (currentStatus == StateCodes.instance.two && refresh) {
            if (AppInfo.isProfileRefreshAllowed()) {
                presenter?.pingProfiles(forceShow)
            } else {
                presenter?.refreshProfiles(forceShow)
            }
        }
    }

    /**
     * Each fragment is hidden in its own transaction.
     */
    private fun hideAllFragments() {
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment != null) {
                supportFragmentManager.beginTransaction().hide(fragment).commit()
            }
        }
    }

    /**
     * Cancel just closes the dialog. The positive button asks the presenter to log out, which
     * leads to onLoggedOut.
     */
    private fun showLogoutDialog() {
        hideProgress()
        AlertDialog.Builder(this)
            .setCancelable(true)
            .setTitle(R.string.warning_dialog_tile)
            .setMessage(R.string.logout_warning)
            .setNegativeButton(
                R.string.cancel
            ) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(
                R.string.login_out
            ) { _, _ -> presenter?.logout() }.show()
    }

    /**
     * Acts only in state two: it disconnects, then reconnects one second later to the saved or
     * auto-chosen profile.
     */
    fun resetConnection() {
        if (currentStatus == StateCodes.instance.two) {
            disconnectService()
            handler.postDelayed({
                connectAutoProfile()
            }, 1000)
        }
    }

    /**
     * Needs a current profile to be set. A selected id below zero falls back to the profile
     * manager's auto id. Only an id of 0 or more is saved and passed to use. For example, selected
     * -1 and auto 3 save and use 3. Errors are logged.
     */
    private fun connectAutoProfile() {
        val app = ClientApplication.app!!
        if (app.getCurrentProfile() == null) {
            showToast(getString(R.string.profile_empty))
            return
        }
        try {
            var selectProfile = app.selectedProfileId
            if (selectProfile < 0) {
                selectProfile = app.profileManager!!.getAutoProfileId()
            }

            if (selectProfile >= 0) {
                app.saveCurrentConnectProfileId(selectProfile)
                serviceConnection.service?.use(selectProfile)
            } else {
                showToast(getString(R.string.profile_empty))
            }
        } catch (e: Exception) {
            Logger.logError("VPNMainActivity", "" + e.message)
        }

    }

    /**
     * A mandatory update opens the store. An optional one downloads in the app, and download
     * errors are swallowed. The negative button only closes the dialog.
     */
    override fun showUpdate(downloadUrl: String, version: String, mandatory: Boolean) {
        Logger.logVerbose("VPNMainActivity", "showDownloadDialogWarring")
        var builder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.upgrade_version))
            .setIcon(R.mipmap.logo)
            .setMessage(getString(R.string.found_new_version))
            .setPositiveButton(android.R.string.ok, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    if (mandatory) {
                        openMarket()
                    } else {
                        try {
                            downloadUpdate(downloadUrl)
                        } catch (e: Exception) {

                        }
                    }
                }

            })
            .setNegativeButton(android.R.string.no) { _, _ -> }

        builder.create().show()
    }

    /**
     * Tries the market scheme first, then the web store page for the same package. If nothing can
     * handle either intent, a toast is shown.
     */
    private fun openMarket() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Logger.logVerbose("HOmeFragment", "intent = $intent")
        intent.data = Uri.parse("market://details?id=${AppInfo.packageName()}")
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${AppInfo.packageName()}")
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                showToast("You don't have an app market installed, not even a browser!")
            }
        }

    }
}
