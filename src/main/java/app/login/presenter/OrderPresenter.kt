/*
 * Checks with the server whether a payment order has been paid, and turns the answer into a
 * WebViewFragment action that the view receives through onPayResult. onPaySure shows a loading
 * message and sends the order number with the stored user's token. When the reply arrives it hides
 * the progress. A paid order finishes the page only when showPage is true, while an unpaid reply
 * or an error asks the view to check the order again. openDefaultPage sends the back action on its
 * own.
 */
package app.login.presenter

import app.login.presenter.base.BasePresenter
import app.login.view.PaySureListener
import app.login.view.PaySureView
import app.net.api.ServerApi
import app.network.ResponseObserver
import app.network.ResponseWrapper
import app.network.ResultCallback
import app.security.Logger
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.database.AuthUser
import com.cydanex.ssrclient.database.DaoSession
import com.cydanex.ssrclient.mvp.model.HttpResponseMode
import com.cydanex.ssrclient.ui.fragment.WebViewFragment
import thor.vpn.free.secure.proxy.R

class OrderPresenter(daoSession: DaoSession) : BasePresenter<PaySureListener>(daoSession),
    PaySureView{


    override fun onPaySure(orderNo: String, showPage: Boolean) {

        getView()?.showProgress(ClientApplication.app!!.getString(R.string.loading))

        val user: AuthUser? = AppData.authUser
        // When no user is stored, user?.token is null, so the check is sent without a token.
        val observable = ServerApi.checkPayOrder(orderNo,user?.token)
        val observer = ResponseObserver<HttpResponseMode<String>>(object :
            ResultCallback<HttpResponseMode<String>> {
            override fun onSuccess(result: ResponseWrapper<HttpResponseMode<String>>?) {

                getView()?.hideProgress()
                val data = result?.body?.data
                val code = result?.body?.code

                // Code 200 means the order is paid; a missing or any other code asks to check again.
                if (code == 200){
                    openPage(showPage)
                }else{
                    getView()?.onPayResult(WebViewFragment.ACTION_CHECK_ORDER)
                }
            }

            override fun onError(e: Throwable?) {
                getView()?.hideProgress()
                Logger.instance.logError(LoginPresenter::class.java.simpleName, "onError error")

                getView()?.onPayResult(WebViewFragment.ACTION_CHECK_ORDER)
            }

        })
        // The !! makes a null observable from checkPayOrder throw here, before any observer
        // callback can run.
        execute(observable!!, observer)
    }

    fun openDefaultPage() {
        getView()?.onPayResult(WebViewFragment.ACTION_BACK)

    }

    /**
     * When autoFinish is false nothing is sent, so a paid order with showPage false leaves the
     * view unchanged, with its progress already hidden.
     */
    fun openPage(autoFinish: Boolean) {
        if (autoFinish) {
            getView()?.onPayResult(WebViewFragment.ACTION_FINISH)

        }
    }

}
