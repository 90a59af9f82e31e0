/*
 * Loads purchasable plans, starts server payments and verifies store purchases, and reports each
 * result to a MemberComboView. On start, loadProducts takes one of two paths. On a Play build it
 * asks the billing layer for existing purchases and for details of three fixed subscription ids.
 * Otherwise it fetches products from the server and maps each one into a MemberCombo.
 * createPayment posts the chosen goods and channel and hands the returned product to the view.
 * verifyPurchase polls the server with a purchase token until the status settles, then either
 * reports a failure or records the purchase locally and tells the view.
 */
package app.login.presenter

import android.os.Handler
import android.os.Looper
import app.billing.BillingLifecycle
import app.login.presenter.base.BasePresenter
import app.login.view.MemberComboView
import app.login.view.base.BaseView
import app.login.view.base.PresenterView
import app.net.api.ServerApi
import app.network.ResponseObserver
import app.network.ResponseWrapper
import app.network.ResultCallback
import app.security.Logger
import app.security.SystemUtil
import com.google.gson.Gson
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.database.DaoSession
import com.cydanex.ssrclient.mvp.model.ChannelModel
import com.cydanex.ssrclient.mvp.model.HttpResponseMode
import com.cydanex.ssrclient.mvp.model.MemberCombo
import com.cydanex.ssrclient.mvp.model.PayDataResponseModel
import com.cydanex.ssrclient.mvp.model.PayDataResponseModelProduct
import com.cydanex.ssrclient.mvp.model.PayRequestMode
import com.cydanex.ssrclient.mvp.model.PlayOrderRequest
import com.cydanex.ssrclient.mvp.model.Product
import thor.vpn.free.secure.proxy.R
import java.util.ArrayList

class TopUpPresenter(daoSession: DaoSession) : BasePresenter<MemberComboView>(daoSession), PresenterView<BaseView>{


    /**
     * Asks the server to confirm a store purchase by token and sku. The orderId is only carried
     * through to saveLocalPurchase.
     */
    fun verifyPurchase(purchaseToken: String, sku: String, orderId: String) {

        val request = PlayOrderRequest()
        request.subscriptionId = sku
        request.purchaseToken = purchaseToken

        // The token is read from AppData on each call, so every retry of verifyPurchase sends the
        // token that is current at that moment.
        val observable = ServerApi.getPayData(request, AppData.authToken)

        val observer = ResponseObserver<HttpResponseMode<PayDataResponseModel>>(object :
            ResultCallback<HttpResponseMode<PayDataResponseModel>> {
            override fun onSuccess(result: ResponseWrapper<HttpResponseMode<PayDataResponseModel>>?) {

                Logger.instance.logVerbose(TopUpPresenter::class.java.simpleName, "${result?.response?.code()},body" + Gson().toJson(result?.body) + "sku:{" + sku + "}")

                // The plain let also runs when the body is null. In that case status is null and
                // matches no branch, so the view is left untouched. The same happens for any
                // status other than 0, 1, 2, 201 and 200.
                result?.body.let {
                    it?.data?.status.let {
                        if (it == 0) {

                            // wait, then check the purchase again
                            Handler(Looper.getMainLooper()).postDelayed({
                            verifyPurchase(purchaseToken, sku, orderId) }, 5000)

                        } else if (it == 1
                            || it == 2
                            || it == 201
                        ) {
                            getView()?.hideProgress()
                            getView()?.showToast("something error，please connect us")
                        } else if (it == 200) {

                            // The purchase is finished with the store before the view is told, so
                            // showEmptyCombos always follows a completed saveLocalPurchase.
                            ClientApplication.app!!.saveLocalPurchase(false, sku, purchaseToken, orderId)

                            getView()?.hideProgress()

                            getView()?.showMessage(ClientApplication.app!!.getString(R.string.success))

                            getView()?.showEmptyCombos()
                        }
                    }
                }
            }

            override fun onError(e: Throwable?) {
                // An error retries after only 5 ms, and there is no count of attempts, so a
                // persistent failure keeps sending requests almost back to back.
                Handler(Looper.getMainLooper()).postDelayed({ verifyPurchase(purchaseToken, sku, orderId) }, 5)

            }

        })
        // Besides the first observable, execute receives a lambda that builds the same getPayData
        // request again, reading AppData.authToken afresh whenever it is invoked.
        execute(observable!!, observer) { ServerApi.getPayData(request, AppData.authToken)!! }

    }

    override fun onStart() {
        super.onStart()

        // Plans are reloaded after super.onStart has run.
        loadProducts()
    }

    fun createPayment(goodsId: String, channelModel: ChannelModel) {
        getView()?.showProgress("正在处理订单，请稍后...")

        // 网络请求数据
        val mode = PayRequestMode()
        mode.goodsId = goodsId
        // The channel number is sent in its string form, while channelId is copied as it is.
        mode.payChannel = channelModel.channel.toString()
        mode.channelId = channelModel.channelId

        val observable = ServerApi.pay(mode, AppData.authToken)
        val observer = ResponseObserver<HttpResponseMode<PayDataResponseModelProduct>>(object :
            ResultCallback<HttpResponseMode<PayDataResponseModelProduct>> {
            override fun onSuccess(result: ResponseWrapper<HttpResponseMode<PayDataResponseModelProduct>>?) {
                Logger.instance.logVerbose(TopUpPresenter::class.java.simpleName, "${result?.response?.code()},body" + Gson().toJson(result?.body))
                result?.body.let {
                    val data = it?.data
                    // A product is shown only when the code is 200 and data is present. Otherwise
                    // the server's message is preferred over the generic text. For example, code
                    // 200 with null data and message "x" shows "x". A null body shows pay_failed.
                    if (data != null && it != null && it.code == 200) {
                        getView()?.showProduct(data)
                    } else if (it?.message != null) {
                        getView()?.showToast(it.message!!)
                    } else {
                        getView()?.showToast(ClientApplication.app!!.resources.getString(R.string.pay_failed))
                    }
                }

                // Progress is hidden after every success branch, including the failure toasts.
                getView()?.hideProgress()
            }

            override fun onError(e: Throwable?) {
                getView()?.hideProgress()
                getView()?.showToast(ClientApplication.app!!.resources.getString(R.string.pay_failed))
            }
        })

        execute(observable!!, observer)
    }


    fun loadProducts(){
        if (SystemUtil.isGooglePlayBuild()){
            // Existing purchases are queried before the sku details, and both requests go through
            // the same BillingLifecycle instance.
            BillingLifecycle.getInstance(ClientApplication.app!!).queryPurchases()

            val memberCombos = ArrayList<MemberCombo>()

            val skuList = ArrayList<String>()
            skuList.add("weekly_card_6")
            skuList.add("monthly_package_31")
            skuList.add("annual_package_365")
            BillingLifecycle.getInstance(ClientApplication.app!!).querySkuDetails(skuList)

            // The list passed here is always empty, because this branch adds nothing to it.
            getView()?.showMemberCombos(memberCombos)
        }else{
            // The list is created outside the callback, so onSuccess and onError both hand the
            // same instance to the view. An error or a null body or data therefore gives the view
            // an empty list.
            val memberCombos = ArrayList<MemberCombo>()

            val observable = ServerApi.getProducts(AppData.authToken)
            val observer = ResponseObserver<HttpResponseMode<ArrayList<Product>>>(object :
                ResultCallback<HttpResponseMode<ArrayList<Product>>> {
                override fun onSuccess(result: ResponseWrapper<HttpResponseMode<ArrayList<Product>>>?) {
                    Logger.instance.logVerbose(TopUpPresenter::class.java.simpleName, "${result?.response?.code()},body" + Gson().toJson(result?.body))

                    result?.body.let {
                        it?.data.let {
                            it?.forEach {
                                val title = it.title
                                val price = it.price
                                val showPrice = it.showPrice
                                val showPricestr = it.showPriceStr
                                val priceStr = it.priceStr
                                val isHot = it.isHot
                                val isTop = it.isTop
                                val content = it.content
                                // The numeric product id is stored in the combo as a string,
                                // priceId.
                                val priceId = it.id.toString()
                                memberCombos.add(MemberCombo(title, price, showPrice, priceStr, showPricestr, isHot, isTop, content, priceId))
                            }
                        }
                    }

                    getView()?.showMemberCombos(memberCombos)
                }

                override fun onError(e: Throwable?) {
                    e?.message?.let {
                        Logger.instance.logVerbose("TopUpPresenter", it)
                    }
                    getView()?.showMemberCombos(memberCombos)
                }
            })
            execute(observable!!, observer) { ServerApi.getProducts(AppData.authToken)!! }

            // afterRequest runs straight after execute returns, and only in the server branch; the
            // Play branch never calls it.
            super.afterRequest()

        }


    }
}
