/*
 * Confirms a store purchase with the backend by sending the token, SKU and order id, then acts on
 * the returned status: it polls again, reports failure, or saves the purchase and reports success.
 * Requests go through BasePresenter.subscribe, which runs them on io, delivers on the main thread,
 * and resends once on an error before onError sees it. Both the poll and the error path call
 * verifyPurchase again from the main looper, so the loop continues until the server returns a
 * status other than 0.
 */
package app.login.presenter

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.database.DaoSession
import com.cydanex.ssrclient.mvp.model.HttpResponseMode
import com.cydanex.ssrclient.mvp.model.PayDataResponseModel
import com.cydanex.ssrclient.mvp.model.PlayOrderRequest
import app.net.api.ServerApi
import app.network.ResponseObserver
import app.network.ResponseWrapper
import app.network.ResultCallback
import app.security.Logger
import app.login.view.MemberView
import app.login.view.base.BaseView
import app.login.view.base.PresenterView
import app.login.presenter.base.BasePresenter
import thor.vpn.free.secure.proxy.R

class PaySurePresenter(daoSession: DaoSession) : BasePresenter<MemberView?>(daoSession),
    PresenterView<BaseView> {
    /**
     * Each retry rebuilds the request and calls verifyPurchase again with the same token, sku and
     * order id.
     */
    fun verifyPurchase(purchaseToken: String, sku: String, orderId: String) {
        // A new PlayOrderRequest per call; the retry lambda below resends this same object.
        val request = PlayOrderRequest()
        request.subscriptionId = sku
        request.purchaseToken = purchaseToken
        request.orderId = orderId
        // The call is built here and later passed to subscribe.
        val subscription = ServerApi.getPayData(request, AppData.authToken)
        val responseObserver = ResponseObserver<HttpResponseMode<PayDataResponseModel>>(object :
            ResultCallback<HttpResponseMode<PayDataResponseModel>> {
            override fun onSuccess(responseWrapper: ResponseWrapper<HttpResponseMode<PayDataResponseModel>>?) {
                // Logs the HTTP code, the body as JSON and the SKU for every response, whatever
                // its status.
                Logger.logVerbose(
                    PaySurePresenter::class.java.simpleName,
                    (responseWrapper?.response?.code()).toString() + ",body" + Gson().toJson(
                        responseWrapper?.body
                    ) + "sku:{" + sku + "}"
                )
                val responseModel = responseWrapper?.body
                val data: PayDataResponseModel? = responseModel?.data
                // Example: status 200 saves the purchase and shows success, and 201 shows the
                // server message. Status 3, or any other unlisted value, does nothing, so
                // hideProgress is not called.
                val code: Int? = data?.status
                // A null status, from a missing body or missing data, matches none of the branches
                // below.
                if (code == 0) {
                    // Status 0: ask the server again after a delay
                    Handler(Looper.getMainLooper()).postDelayed({ verifyPurchase(purchaseToken, sku, orderId) }, 5000)
                } else if (code == 1
                    || code == 2
                    || code == 201
                ) {
                    // Failure statuses end the polling; only a new verifyPurchase call would ask
                    // again.
                    view?.hideProgress()
                    view?.showToast(data?.message + "，please connect us")
                } else if (code == 200) {
                    // Saves the purchase locally before the view shows success.
                    ClientApplication.app!!.saveLocalPurchase(false, sku, purchaseToken, orderId)
                    view?.hideProgress()
                    view?.showMessage(ClientApplication.app!!.getString(R.string.success))
                }
            }

            override fun onError(e: Throwable?) {
                // On a network error, waits 5 ms and then sends the same request again.
                Handler(Looper.getMainLooper()).postDelayed({ verifyPurchase(purchaseToken, sku, orderId) }, 5)
            }
        })
        // The lambda reads AppData.authToken each time it runs, so any repeated call uses the
        // current token.
        subscribe(subscription!!, responseObserver) {
            // Runs at most once per verifyPurchase call, when the first request errors. The
            // subscription!! above throws if getPayData returned null.
            ServerApi.getPayData(
                request,
                AppData.authToken
            )!!
        }
    }
}
