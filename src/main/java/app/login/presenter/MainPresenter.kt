/*
 * Runs the main screen's server calls and profile latency tests, and reports results to a
 * MainView. Each request comes from ServerApi and is paired with a ResultCallback inside a
 * ResponseObserver. It is then handed to the base presenter's subscribe or subscribeWithFallback.
 * Callbacks write into the shared AppData fields, the DaoSession tables or the application's
 * profile manager before telling the view, so the view sees the new state when notified. Two
 * private flags stop a second latency run or version check from starting while one is under way.
 */
package app.login.presenter

import com.google.gson.Gson
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.database.DaoSession
import com.cydanex.ssrclient.database.Profile
import com.cydanex.ssrclient.mvp.model.AdRechargeRequestModel
import com.cydanex.ssrclient.mvp.model.BandUsedModel
import com.cydanex.ssrclient.mvp.model.BandUsedRequestModel
import com.cydanex.ssrclient.mvp.model.BasicToken
import com.cydanex.ssrclient.mvp.model.CheckAppVersion
import com.cydanex.ssrclient.mvp.model.CheckAppVersionV3
import com.cydanex.ssrclient.mvp.model.HttpResponseMode
import com.cydanex.ssrclient.mvp.model.TrialRequestMode
import com.cydanex.ssrclient.mvp.model.User
import app.security.Logger
import app.security.SystemUtil
import app.latency.LatencyTestBatch
import app.latency.Md5Util
import app.latency.ProfileLatencyBatch
import app.latency.ValidationUtils
import app.net.api.ServerApi
import app.network.ResponseObserver
import app.network.RetrofitManager
import app.crash.ApiConfig
import app.network.ResponseWrapper
import app.network.ResultCallback
import app.login.view.MainView
import app.login.view.base.BaseView
import app.login.view.base.PresenterView
import app.login.presenter.base.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import thor.vpn.free.secure.proxy.R

class MainPresenter(daoSession: DaoSession) : BasePresenter<MainView>(daoSession), PresenterView<BaseView> {

    /**
     * Shared by pingProfiles and refreshProfiles, so only one latency batch of either kind runs at
     * a time; it is cleared only inside a batch's onComplete.
     */
    private var refreshing = false
    /**
     * Set on entry to checkUpdate; any call made while it is true returns at once without a
     * request.
     */
    private var updateChecking = false

    /**
     * Asks the server for usage of every profile whose id is a key of elapsedMutableMap; an empty
     * map still sends a request with an empty id list. BandUsedCallback stores the answer.
     */
    fun updateBandUsed() {

        val proMap = ClientApplication.instance!!.profileManager!!.elapsedMutableMap
        val profileSet = proMap.keys
        val requestModel = BandUsedRequestModel()
        for (pid in profileSet) {
            // Ids go out as strings, while BandUsedCallback reads them back as Long keys.
            requestModel.id.add(pid.toString())
        }
        val observable = ServerApi.getBandUsed(AppData.authToken, requestModel)
        val observer = ResponseObserver(BandUsedCallback())
        subscribeWithFallback(observable!!, observer)
    }

    /**
     * Reports a watched ad with its duration in whole seconds, for example 15999 ms becomes 15.
     * Only a body code of 200 changes state; errors are just logged.
     */
    override fun rechargeAd(adName: String, timeMillis: Long) {
        val reqModel = AdRechargeRequestModel()
        reqModel.adName = adName
        reqModel.watchTime = (timeMillis / 1000).toInt()
        // Built from the fields just assigned, so it must follow them; for adName "x" and 15
        // seconds the hashed text is "x|15", lowercased in the default locale.
        reqModel.verifyMd5 = Md5Util.md5(reqModel.adName + "|" + reqModel.watchTime).lowercase(Locale.getDefault())
        Logger.instance.logVerbose(MainPresenter::class.java.simpleName, "adRecharge request body" + Gson().toJson(reqModel))
        val observable = ServerApi.recharge(AppData.authToken, reqModel)
        val observer = ResponseObserver<HttpResponseMode<User>>(object : ResultCallback<HttpResponseMode<User>> {
            override fun onSuccess(c: ResponseWrapper<HttpResponseMode<User>>?) {
                Logger.instance.logVerbose(MainPresenter::class.java.simpleName, "adRecharge" + c?.response?.code() + ",body" + Gson().toJson(c?.body))
                val model = c?.body?.data
                if (c?.body?.code == 200) {
                    AppData.loggedUser = model
                    if (AppData.authUser != null) {
                        // Keeps the stored auth user in step with the fresh loggedUser before the
                        // view is told.
                        updateAuthUser(AppData.authUser!!, model)
                    }
                    view?.onUserUpdated()
                }
            }

            override fun onError(e: Throwable?) {
                Logger.instance.logError("MainPresenter:", " " + e?.message)

            }
        })
        subscribe(observable!!, observer)

    }

    /**
     * Turns the server's list into an id to usage map and writes it to the profile manager on an
     * IO thread. If the list is null or empty, or the code is not 200, the profile manager is left
     * untouched. Duplicate ids keep the last value in the list.
     */
    private class BandUsedCallback : ResultCallback<HttpResponseMode<ArrayList<BandUsedModel>>> {
        override fun onSuccess(c: ResponseWrapper<HttpResponseMode<ArrayList<BandUsedModel>>>?) {
            val model = c?.body
            Logger.instance.logVerbose("updateBandUsed", Gson().toJson(model))
            if (model != null && model.code == 200) {
                val map = HashMap<Long, Float?>()
                val list = model.data
                if (list != null && list.isNotEmpty())
                for (item in list) {
                    map[item.id] = item.bandUsed
                }
                // Store the reported usage off the main thread
                Observable.defer {
                    // Holding AppData.lock keeps this write from interleaving with other code that
                    // locks the same object.
                    synchronized(AppData.lock) {
                        if (map.size > 0) {
                            val m = ClientApplication.instance!!.profileManager
                            m?.updateAllProfileBandUsed(map)
                        }
                    }
                    Observable.just("")
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {  }
            }
        }

        override fun onError(e: Throwable?) {
            Logger.instance.logVerbose("updateBandUsed", e.toString())
        }
    }

    /**
     * Chooses the versioned endpoint by build type. Errors and any exception from the version
     * comparison are swallowed, so a failed check shows nothing.
     */
    override fun checkUpdate(){
        if(updateChecking) return
        updateChecking = true
        if(SystemUtil.isGooglePlayBuild()){
            val observable = ServerApi.checkAppVersionV3()
            val observer = ResponseObserver(object : ResultCallback<HttpResponseMode<ArrayList<CheckAppVersionV3>>> {
                override fun onSuccess(c: ResponseWrapper<HttpResponseMode<ArrayList<CheckAppVersionV3>>>?) {
                    val model = c?.body
                    val isChinaIP = AppData.webSettingConfig.isIPInChina
                    if(model?.code == 200){
                        Logger.instance.logVerbose("CheckUpdate", Gson().toJson(model))
                        val vlist = model.data

                        // firstOrNull takes the first entry for each channel; later entries with
                        // the same channel are ignored.
                        val gwInfo = vlist?.firstOrNull { it?.channel == "GW" }
                        val gpInfo = vlist?.firstOrNull {  it?.channel == "GP" }
                        // The GW entry is used only when the web settings mark the IP as in China.
                        // It is offered even when its version equals the installed one, for
                        // example "2.1.0" against "2.1.0". The return inside skips the GP check.
                        if(gwInfo != null && isChinaIP){
                            val latestVersion = gwInfo.latestVersion
                            if (latestVersion != null) {
                                try {
                                    if (ValidationUtils.isVersionNewer(latestVersion, SystemUtil.getVersionName(context)) || latestVersion == SystemUtil.getVersionName(context)) {
                                        val appUrl = gwInfo.downUrl
                                        if (appUrl != null) {
                                            view?.showUpdate(appUrl, latestVersion, false)
                                            return
                                        }
                                    }
                                }catch (e: Exception){
                                }
                            }
                        }
                        // Offered only when strictly newer, and it passes empty strings and true
                        // where the GW branch passes its URL, version and false.
                        if(gpInfo != null){
                            val latestVersion = gpInfo.latestVersion
                            if (latestVersion != null) {
                                try {
                                    if (ValidationUtils.isVersionNewer(latestVersion, SystemUtil.getVersionName(context))) {
                                        view?.showUpdate("", "", true)
                                    }
                                }catch (e: Exception){
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable?) {

                }
            })
            subscribeWithFallback(observable!!, observer)
        }else {
            // Other builds get a single entry, offered only when strictly newer and when an app
            // URL is present.
            val observable = ServerApi.checkAppVersion()
            val observer = ResponseObserver(object : ResultCallback<HttpResponseMode<CheckAppVersion>> {
                override fun onSuccess(c: ResponseWrapper<HttpResponseMode<CheckAppVersion>>?) {
                    val model = c?.body
                    if(model?.code == 200){
                        Logger.instance.logVerbose("CheckUpdate", Gson().toJson(model))
                        val info = model.data
                        if(info != null) {
                            val latestVersion = info.latestVersion
                            if (latestVersion != null) {
                                try {
                                    if (ValidationUtils.isVersionNewer(latestVersion, SystemUtil.getVersionName(context))) {
                                        val appUrl = info.appUrl
                                        if(appUrl != null)
                                            view?.showUpdate(appUrl, latestVersion, false)
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable?) {

                }
            })
            subscribeWithFallback(observable!!, observer)
        }
    }

    /**
     * Refreshes the logged-in user with the stored token. Codes 999 and 401 are checked before the
     * data, so either logs out even if the body carries a user. A null user with another code
     * leaves state and view unchanged.
     */
    override fun autoLogin(){
        val observable = ServerApi.getUser(AppData.authToken, true)
        val observer = ResponseObserver<HttpResponseMode<User>>(object : ResultCallback<HttpResponseMode<User>> {
            override fun onSuccess(c: ResponseWrapper<HttpResponseMode<User>>?) {
                Logger.instance.logVerbose(MainPresenter::class.java.simpleName, "" + c?.response?.code() + ",body" + Gson().toJson(c?.body))
                val model = c?.body?.data
                if(c?.body?.code == 999 || c?.body?.code == 401){
                    logout()
                }else if (model != null) {
                    AppData.loggedUser = model
                    if (AppData.authUser != null) {
                        updateAuthUser(AppData.authUser!!, model)
                    }
                    view?.onUserUpdated()
                }
            }

            override fun onError(e: Throwable?) {
                Logger.instance.logError("MainPresenter:", " " + e?.message)

            }
        })
        subscribe(observable!!, observer)
    }

    /**
     * Clears the in-memory users first, then the stored auth users and all stored profiles, so
     * nothing on disk can restore the session.
     */
    override fun logout() {
        AppData.authUser = null
        AppData.loggedUser = null
        mDaoSession.authUserDao?.deleteAll()
        mDaoSession.profileDao?.deleteAll()
        // The returned instance is discarded; the call is made only for its effect inside
        // RetrofitManager, using the primary URL and an empty second argument.
        RetrofitManager.getRetrofit(ApiConfig.getPrimaryUrl(), "")
        ClientApplication.instance!!.saveLoginData(false, "", "")
        // Comes last so the view sees the cleared state when it reacts.
        view?.onLoggedOut()
    }

    /**
     * Copies every profile (filter -1) into a new list and runs ProfileLatencyBatch on a new
     * thread. A null source yields an empty list. The progress dialog is shown and hidden only
     * when force is true.
     */
    fun pingProfiles(force: Boolean) {
        if(refreshing) return
        refreshing = true
        if (force) view?.showProgress(ClientApplication.instance!!.getString(R.string.refreshing))
        val p = ClientApplication.instance!!.profileManager!!
        val source = p.getAllProfiles(-1)
        val profiles = ArrayList<Profile>()
        if(source != null) profiles.addAll(source)
        val r = ProfileLatencyBatch(profiles, object : ProfileLatencyBatch.ProfileLatencyCallback{
            override fun onComplete(result: List<Profile>?) {
                if(force) view?.hideProgress()
                // Results are written back before the view is told, so onProfilesTested reads
                // updated profiles.
                if(result != null) ClientApplication.instance!!.profileManager!!.updateProfiles(result)
                Logger.instance.logVerbose("MainPresenter", "ss-local ping list count:${result?.size}," +
                        ClientApplication.instance!!.profileManager?.elapsedMutableMap )
                view?.onProfilesTested()
                // Cleared last; if the batch never calls onComplete, both refresh methods keep
                // returning at once.
                refreshing = false
            }
        })
        Thread(r).start()
    }

    /**
     * Same flow as pingProfiles but with LatencyTestBatch; both share the refreshing flag.
     */
    fun refreshProfiles(force: Boolean) {
        if(refreshing) return
        refreshing = true
        if (force) view?.showProgress(ClientApplication.instance!!.getString(R.string.refreshing))
        val p = ClientApplication.instance!!.profileManager!!
        val source = p.getAllProfiles(-1)
        val profiles = ArrayList<Profile>()
        if(source != null) profiles.addAll(source)
        val r = LatencyTestBatch(profiles, object : LatencyTestBatch.LatencyTestCallback{
            override fun onComplete(result: List<Profile>?) {
                if(force) view?.hideProgress()
                if(result != null) ClientApplication.instance!!.profileManager!!.updateProfiles(result)
                Logger.instance.logVerbose("MainPresenter", "list count:${result?.size}," +
                        ClientApplication.instance!!.profileManager?.elapsedMutableMap )
                view?.onProfilesTested()
                refreshing = false
            }
        })
        Thread(r).start()
    }

    /**
     * Requests a trial account with the device model and the IMEI from AppData.vpnHeader. A reply
     * carrying a user saves the token and notifies the view. Any other reply shows a failure
     * toast.
     */
    override fun trialLogin(){
        val request = TrialRequestMode()
        request.phoneModel = SystemUtil.getSystemModel()
        request.imei = AppData.vpnHeader.imei
        Logger.instance.logVerbose("LoginPresenter", "trialLogin${Gson().toJson(request)}")
        view?.showProgress(ClientApplication.instance!!.getString(R.string.logging))
        val observable = ServerApi.requestTrial(request)
        val observer = ResponseObserver<HttpResponseMode<BasicToken>>(object : ResultCallback<HttpResponseMode<BasicToken>> {
            override fun onSuccess(c: ResponseWrapper<HttpResponseMode<BasicToken>>?) {
                Logger.instance.logVerbose(MainPresenter::class.java.simpleName, "" + c?.response?.code() + ",body" + Gson().toJson(c?.body))
                view?.hideProgress()
                val model:BasicToken?  = c?.body?.data
                if(model != null && model.user != null) {
                    saveBasicToken(model)
                    view?.onUserUpdated()
                }else{
                    view?.showToast(ClientApplication.instance!!.resources.getString(R.string.fast_login_failed))
                    // A code of 998, or a message containing the fixed marker text, still sets
                    // AppData.loggedIn to true despite the failure toast.
                    if(c?.body?.code == 998 || c?.body?.message?.contains("已绑定") == true){
                        AppData.loggedIn = true
                    }
                }
            }

            override fun onError(e: Throwable?) {
                view?.hideProgress()
                Logger.instance.logError(LoginPresenter::class.java.simpleName, "trialLogin error")
                view?.showToast(ClientApplication.instance!!.resources.getString(R.string.fast_login_failed))

            }
        })
        // Unlike the other calls, this passes a lambda that builds a new requestTrial observable
        // from the same request object.
        subscribeWithFallback(observable!!, observer) {
            ServerApi.requestTrial(request)!!
        }

    }
}
