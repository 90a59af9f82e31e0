/*
 * Starts the application process. onCreate publishes the singleton, builds the database component,
 * registers a connectivity receiver, opens the default shared preferences, and installs native
 * binaries and route lists from assets when the recorded version differs. The preference getters
 * and the save lambdas all use the preferences and editor set in initPreferences, so they throw if
 * used before that step. Installation stops old processes, copies the ABI and acl asset folders
 * into the data directory, and makes the binaries executable as root. Purchase and login data are
 * stored as Gson JSON through AppPreferences.
 */
package com.cydanex.ssrclient

import android.app.Application
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.preference.PreferenceManager
import android.util.Log
import app.billing.BillingLifecycle
import app.crash.ApiConfig.AppInfo
import app.crash.CrashHandler
import app.inject.activity.DaggerAppComponent
import app.inject.activity.DaoSessionProvider
import app.inject.module.DatabaseModule
import app.latency.AppInitializer
import app.latency.AppPreferences
import app.latency.ProfileHelper
import app.latency.VPNCrisp
import app.network2.ConnectivityReceiver
import app.report.config.ReportConfig
import app.report.core.ReportManager
import app.security.BinaryNames
import app.security.Logger
import app.security.PreferenceKeys
import app.security.ProfileDefaults
import app.security.RouteConstants
import app.security.StreamUtils
import app.security.SystemUtil
import app.shell.CommandRunner
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import com.cydanex.ssrclient.ads.KochavaUtil
import com.cydanex.ssrclient.database.DaoSession
import com.cydanex.ssrclient.database.Profile
import com.cydanex.ssrclient.database.ProfileManager
import com.cydanex.ssrclient.mvp.model.LocalPurchase
import com.cydanex.ssrclient.mvp.model.UserLoginData
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import thor.vpn.free.secure.proxy.R

class ClientApplication : Application() {

    companion object {
        // Version of the installed native binaries; a mismatch triggers reinstallation
        private const val configVersionNum = 14

        /**
         * Renames the generated Java getter to instanceRef so it does not clash with the explicit
         * getInstance() below.
         */
        @get:JvmName("instanceRef")
        var instance: ClientApplication? = null
            private set

        @JvmStatic
        fun getInstance(): ClientApplication? = instance

        /**
         * Same reference as getInstance(); null until onCreate assigns it.
         */
        @JvmStatic
        val app: ClientApplication? get() = instance
    }

    var appEventsLogger: AppEventsLogger? = null

    private var preferences: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null
        private set

    /**
     * Built on first access from DeviceStorageProvider, which reads instance, so it must not be
     * touched before onCreate sets it.
     */
    val deviceStorage by lazy(DeviceStorageProvider)

    /**
     * These getters use preferences!!, so they throw before initPreferences. Their defaults are
     * false, false, -1 and an empty string.
     */
    val isUdpDns: Boolean get() = preferences!!.getBoolean(PreferenceKeys.udpDnsKey, false)
    val isProxyApps: Boolean get() = preferences!!.getBoolean(PreferenceKeys.proxyAppsKey, false)
    val currentConnectProfileId: Int get() = preferences!!.getInt(PreferenceKeys.currentConnectProfileIdKey, -1)
    val proxiedApps: String get() = preferences!!.getString(PreferenceKeys.proxiedAppsKey, "").toString()

    /**
     * Reinstalls when preferences are not loaded yet, or when the stored version is missing (-1)
     * or differs. For example, a stored 13 against 14 triggers installBinaries.
     */
    fun checkBinaries() {
        val prefs = preferences
        if (prefs == null || prefs.getInt(PreferenceKeys.configVersionKey, -1) != configVersionNum)
            installBinaries()
    }

    /**
     * A placeholder profile with id -1 and flag "auto" that is never stored. It needs instance set
     * to read the string resource.
     */
    fun createAutoProfile(): Profile {
        val profile = Profile()
        profile.id = -1L
        profile.name = instance!!.getString(R.string.auto_server)
        profile.flag = "auto"
        return profile
    }

    /**
     * An id of 0 or below, including the default -1, means auto. A positive id is looked up,
     * giving null if profileManager is unset or the lookup returns null.
     */
    fun getCurrentProfile(): Profile? {
        return if (selectedProfileId > 0)
            profileManager?.getProfile(selectedProfileId.toLong())
        else
            createAutoProfile()
    }

    /**
     * Missing or blank order data gives a default LocalPurchase, and so does JSON that parses to
     * null.
     */
    fun getLocalPurchase(): LocalPurchase {
        val userOrderData = AppPreferences.getUserOrderData()
        if (!userOrderData.isNullOrBlank())
            return Gson().fromJson(AppPreferences.getUserOrderData(), LocalPurchase::class.java) ?: LocalPurchase()
        return LocalPurchase()
    }

    val selectedProfileId: Int
        get() = preferences!!.getInt(PreferenceKeys.selectedProfileIdKey, -1)

    /**
     * Falls back to ProfileDefaults.ROUTE when unset. onCreate replaces any stored value other
     * than the default or bypass route.
     */
    val profileFlag: String
        get() = preferences!!.getString(PreferenceKeys.routeKey, ProfileDefaults.ROUTE).toString()

    fun installBinaries() {
        // Running binaries are stopped before their files are overwritten.
        killOldProcesses()

        // The ABI name selects the asset folder of native binaries. The infix and does not
        // short-circuit, so the acl folder is copied even when the ABI copy fails.
        val abi = com.github.shadowsocks.System.getABI()
        // The version is recorded only once both folders are installed, so a failed listing is retried.
        val installed = copyAssets(abi) and copyAssets("acl")

        val commands = mutableListOf<String>()
        val dataDir = ProfileHelper.dataDir
        // chmod 755 makes each copied binary executable, and all commands run as one root batch.
        for (binary in binaryNames) {
            commands.add("chmod 755 $dataDir/$binary")
        }
        CommandRunner.Root.run(commands)
        // If the editor is still null the version is not written, so the check repeats on the next
        // launch.
        if (installed) editor?.putInt(PreferenceKeys.configVersionKey, configVersionNum)?.apply()
    }

    /**
     * For each name this kills matching processes and deletes its nat and vpn config files. For
     * example, ss-local gives "killall ss-local" and "rm -f <dataDir>/ss-local-nat.conf
     * <dataDir>/ss-local-vpn.conf". Locale.ENGLISH keeps the formatting independent of the device
     * locale.
     */
    fun killOldProcesses() {
        val commands = mutableListOf<String>()

        val dataDir = ProfileHelper.dataDir
        val binaries = arrayOf("ss-local", "ss-tunnel", "pdnsd", "redsocks", "tun2socks", "proxychains")

        for (binary in binaries) {
            commands.add(String.format(Locale.ENGLISH, "killall %s", binary))
            commands.add(String.format(Locale.ENGLISH, "rm -f %s/%s-nat.conf %s/%s-vpn.conf", dataDir, binary, dataDir, binary))
        }

        CommandRunner.Root.run(commands)
    }

    /**
     * Copies every file in an asset folder into the data directory, overwriting existing files,
     * with both streams closed by use. A listing IOException is logged and reported and returns
     * false, and any listing that does not throw returns true. Errors while opening or copying a
     * file are not caught here, and a null path throws at path!!.
     */
    fun copyAssets(path: String?): Boolean {
        val assetManager = assets
        val files: Array<String>?

        try {
            files = assetManager.list(path!!)
        } catch (e: IOException) {
            e.message?.let { Log.e("ClientApplication", it) }
            instance!!.reportError(e)
            return false
        }

        if (files != null) {
            val externalFilesDir = ProfileHelper.dataDir

            for (fileName in files) {
                // Keep an already installed route list when one is in use
                if (fileName == RouteConstants.defaultRoute + ".acl") {
                    // The default route list is kept only when a route list is in use (count above
                    // 0) and the file already exists. Otherwise it is overwritten.
                    if (AppPreferences.getGfwCurrentUse() > 0 && File("$externalFilesDir/$fileName").exists())
                        continue
                }
                // An empty path reads from the asset root. For example, path "acl" and file
                // "x.acl" open "acl/x.acl", written to <dataDir>/x.acl.
                assetManager.open(if (path!!.isNotEmpty()) "$path/$fileName" else fileName).use { open ->
                    FileOutputStream("$externalFilesDir/$fileName").use { create -> StreamUtils.copy(open, create) }
                }
            }
        }
        return true
    }

    private val binaryNames: Array<String> = arrayOf(
            BinaryNames.ssLocal,
            BinaryNames.ssTunnel,
            BinaryNames.pdnsd,
            BinaryNames.redsocks,
            BinaryNames.tun2socks,
            BinaryNames.proxychains
    )

    var profileManager: ProfileManager? = null
        private set
    var appComponent: DaoSessionProvider? = null
        private set
    /**
     * Each lambda writes one key through the shared editor and applies it asynchronously. editor!!
     * throws if called before initPreferences.
     */
    private val saveCollate: (Boolean) -> Unit = { value -> editor!!.putBoolean(PreferenceKeys.collateKey, value).apply() }
    private val saveNoticeEnabled: (Boolean) -> Unit = { value -> editor!!.putBoolean(PreferenceKeys.noticeEnabledKey, value).apply() }
    private val saveModeEnabled: (Boolean) -> Unit = { value -> editor!!.putBoolean(PreferenceKeys.modeEnabledKey, value).apply() }
    val saveCurrentConnectProfileId: (Int) -> Unit = { value -> editor!!.putInt(PreferenceKeys.currentConnectProfileIdKey, value).apply() }
    val saveUdpDns: (Boolean) -> Unit = { value -> editor!!.putBoolean(PreferenceKeys.udpDnsKey, value).apply() }
    val saveProxyApps: (Boolean) -> Unit = { value -> editor!!.putBoolean(PreferenceKeys.proxyAppsKey, value).apply() }
    val saveSelectedProfileId: (Int) -> Unit = { value -> editor!!.putInt(PreferenceKeys.selectedProfileIdKey, value).apply() }
    private val saveProfileFlag: (String) -> Unit = { value -> editor!!.putString(PreferenceKeys.routeKey, value).apply() }
    val saveProxiedApps: (String) -> Unit = { value -> editor!!.putString(PreferenceKeys.proxiedAppsKey, value).apply() }
    /**
     * Loaded in initPreferences, and 0 until then.
     */
    var mainColor: Int = 0
        private set

    /**
     * Stored as JSON under the order-data key and read back by getLocalPurchase. The constructor
     * takes the arguments in a different order: token, sku, orderId, purchased.
     */
    fun saveLocalPurchase(purchased: Boolean, sku: String, token: String, orderId: String) {
        val userOrderData = AppPreferences.getUserOrderDataKey()
        val data = LocalPurchase(token, sku, orderId, purchased)
        val json = Gson().toJson(data)
        AppPreferences.putValue(userOrderData, json)
    }

    /**
     * Updates the shared AppData.userLoginData in place, then saves the whole object as JSON, so
     * memory and storage match.
     */
    fun saveLoginData(accountLogin: Boolean, account: String, password: String) {
        AppData.userLoginData.setData(accountLogin, account, password)
        val loginDataKey = AppPreferences.getUserLoginDataKey()
        val userLoginData = Gson().toJson(AppData.userLoginData)
        AppPreferences.putValue(loginDataKey, userLoginData)
    }

    /**
     * Restores saved login details into the shared AppData object and returns that same object.
     * With nothing saved, or JSON parsing to null, the in-memory values come back unchanged.
     */
    fun loadUserLoginData(): UserLoginData {
        if (!AppPreferences.getUserLoginData().isNullOrEmpty()) {
            val data =
                    Gson().fromJson(AppPreferences.getUserLoginData(), UserLoginData::class.java)
            if (data != null) {
                AppData.userLoginData.setData(
                        data.isAccountLogin,
                        data.account,
                        data.password
                )
            }
        }
        return AppData.userLoginData
    }

    override fun onCreate() {
        super.onCreate()
        // Set first because later steps read it: createAutoProfile, DeviceStorageProvider and the
        // checkBinaries call below.
        instance = this

        appComponent = DaggerAppComponent.builder()
                .setModule(DatabaseModule(this))
                .build()

        registerConnectivityReceiver()

        // The profile manager must exist before the route normalisation below calls
        // updateAllProfileRoute.
        val daoSession: DaoSession = appComponent!!.getDaoSession()
        profileManager = ProfileManager(daoSession)
        // Preferences must be ready before checkBinaries and the profileFlag getter, both of which
        // read them.
        initPreferences()

        initCrashReporting()
        instance?.checkBinaries()

        VPNCrisp.init(this)

        VPNCrisp.getInstance().setAppInfo(AppInfo.getAppInfo())
        // Any stored route other than the default or bypass route is reset to the default, both in
        // preferences and on every profile.
        if (profileFlag != RouteConstants.defaultRoute && profileFlag != RouteConstants.bypassRoute) {
            saveProfileFlag(RouteConstants.defaultRoute)
            profileManager!!.updateAllProfileRoute(RouteConstants.defaultRoute)
        }
        BillingLifecycle.getInstance(this).connect()

        KochavaUtil.initKochava(applicationContext)
        Logger.logVerbose("ClientApplication", "app path ..." + getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "..." + ProfileHelper.dataDir)

        KochavaUtil.appStart()

        // The crash handler is installed only when the channel name is not "GP".
        if ("GP" != SystemUtil.getChannelName(this)) {
            CrashHandler.getInstance().init(this)
        }

    }

    fun registerConnectivityReceiver() {
        val networkStateReceiver = ConnectivityReceiver()
        // Both branches register the same single action. The receiver is registered on the
        // application, so it lasts as long as the process. AppInitializer runs here, before
        // preferences are initialised.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        else {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            registerReceiver(networkStateReceiver, filter)
        }
        AppInitializer.init(this)
    }

    fun initPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // This one editor is reused by every save lambda and by installBinaries.
        editor = preferences!!.edit()
        mainColor = resources.getColor(R.color.main_color)
    }

    fun initCrashReporting() {
        val configBuilder = ReportConfig()
        configBuilder.withBackgroundMode(true)
        // Initialisation exceptions are swallowed so startup continues without crash reporting.
        try {
            ReportManager.getInstance().init(configBuilder)
        } catch (ignored: Exception) {
        }

    }

    fun logEvent(category: String, action: String) {
    }

    fun reportError(t: Throwable) {

    }
}
