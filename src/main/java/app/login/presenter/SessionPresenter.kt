/*
 * Runs the loading screen's login, either by account with email and password or as a trial keyed
 * by device model and IMEI. Each request goes through ServerApi, and a ResponseObserver callback
 * reports the result. autoLogin picks the path from stored login data, and the success handlers
 * write that data back, so the account flag saved on one run decides the next run. Most outcomes
 * end in checkLoginState, which calls the view's onLoginRequired or, at most once per presenter,
 * onLoadEnd.
 */
package app.login.presenter

import com.google.gson.Gson
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.database.DaoSession
import com.cydanex.ssrclient.mvp.model.AuthRequestMode
import com.cydanex.ssrclient.mvp.model.BasicToken
import com.cydanex.ssrclient.mvp.model.HttpResponseMode
import com.cydanex.ssrclient.mvp.model.TrialRequestMode
import app.login.presenter.base.BasePresenter
import app.net.api.ServerApi
import app.network.ResponseObserver
import app.network.ResponseWrapper
import app.network.ResultCallback
import app.security.Logger
import app.security.SystemUtil
import app.login.view.LoadingView
import app.login.view.base.BaseView
import app.login.view.base.PresenterView
import thor.vpn.free.secure.proxy.R

class SessionPresenter(daoSession: DaoSession) : BasePresenter<LoadingView?>(daoSession),
    PresenterView<BaseView> {
    // onLoadEnd is reported to the view only once
    private var loadStop = false

    /**
     * The callback captures the same item, so the email and password it carries are the ones
     * persisted on success.
     */
    fun loginWithAccount(userEmail: String, password: String) {
        val item = AuthRequestMode()
        item.email = userEmail
        item.password = password
        item.phoneModel = SystemUtil.getSystemModel()
        val onResponseSuccess = ServerApi.login(item)
        val responseObserver =
            ResponseObserver(object : ResultCallback<HttpResponseMode<BasicToken>> {
                override fun onSuccess(response: ResponseWrapper<HttpResponseMode<BasicToken>>?) {
                    Logger.logVerbose(
                        LoginPresenter::class.java.simpleName,
                        "" + response?.response?.code() + ",message:" + response?.body?.message
                    )
                    view?.hideProgress()
                    val body = response?.body
                    val data = body?.data
                    // Success here depends only on data carrying a user, and the body code is not
                    // checked, unlike the trial flow, which also requires 200.
                    if (data != null && data.user != null) {
                        saveLoginData(data)
                        // Saving true as the account flag makes the next autoLogin call
                        // loginWithAccount with these credentials.
                        ClientApplication.app!!.saveLoginData(true, item.email, item.password)
                    } else if (body?.message != null) {
                        view?.showToast(body?.message!!)
                    } else {
                        view?.showToast(
                            ClientApplication.app!!.getResources()
                                .getString(R.string.login_failed)
                        )
                    }
                    // Every branch of onSuccess reaches this call, so a rejected login still lets
                    // the view finish loading.
                    checkLoginState()
                }

                override fun onError(throwable: Throwable?) {
                    view?.showToast(
                        ClientApplication.app!!.getResources()
                            .getString(R.string.trial_login_failed)
                    )
                    checkLoginState()
                }
            })
        // The lambda issues a fresh ServerApi.login call from the same item, and the first call's
        // result must be non-null or the !! throws before subscribing.
        subscribeRequest(onResponseSuccess!!, responseObserver
        ) { ServerApi.login(item)!! }
    }

    /**
     * prepareRequest runs before either request is issued.
     */
    override fun autoLogin() {
        prepareRequest()
        val loginData = ClientApplication.app!!.loadUserLoginData()
        if (loginData.isAccountLogin) {
            loginWithAccount(loginData.account, loginData.password)
        } else {
            loginAsTrial()
        }
    }

    fun loginAsTrial() {
        val param = TrialRequestMode()
        param.phoneModel = SystemUtil.getSystemModel()
        param.imei = AppData.vpnHeader.imei

        requestTrialLogin(param)
    }

    /**
     * With AppData.loggedIn false, the first call sets loadStop and fires onLoadEnd, and a second
     * call does nothing; with it true, onLoginRequired fires on every call.
     */
    fun checkLoginState() {
        if (AppData.loggedIn) {
            view?.onLoginRequired()
        } else if (!loadStop) {
            loadStop = true
            view?.onLoadEnd()
        }
    }

    fun requestTrialLogin(param: TrialRequestMode) {
        Logger.logVerbose("LoginPresenter", "trialLogin" + Gson().toJson(param))

        val onResponseSuccess = ServerApi.requestTrial(param)
        val responseObserver =
            ResponseObserver(object : ResultCallback<HttpResponseMode<BasicToken>> {
                override fun onSuccess(response: ResponseWrapper<HttpResponseMode<BasicToken>>?) {
                    Logger.logVerbose(
                        LoginPresenter::class.java.simpleName,
                        "" + response?.response?.code() + ",message" + response?.body?.message
                    )
                    view?.hideProgress()
                    val body = response?.body
                    val data = body?.data
                    if (body != null && body.code == 200 && data != null && data.user != null) {
                        saveLoginData(data)
                        // Saving false with empty credentials sends the next autoLogin down the
                        // trial path.
                        ClientApplication.app!!.saveLoginData(false, "", "")
                    } else if ((body?.code
                            ?: 0) == 998 || body?.message?.contains("已绑定") == true
                    ) {
                        // code 998 or an "already bound" message still counts as logged in
                        AppData.loggedIn = true
                    } else {
                        view?.showToast(
                            ClientApplication.app!!.getResources()
                                .getString(R.string.trial_login_failed)
                        )
                        // Returning here skips checkLoginState, so on this branch the view gets no
                        // onLoadEnd.
                        return
                    }
                    checkLoginState()
                }

                // A transport error here only shows the toast and does not call checkLoginState,
                // unlike the account flow.
                override fun onError(throwable: Throwable?) {
                    view?.showToast(
                        ClientApplication.app!!.getResources()
                            .getString(R.string.trial_login_failed)
                    )
                }
            })
        subscribeRequest(onResponseSuccess!!, responseObserver
        ) { ServerApi.requestTrial(param)!! }
    }
}
