/*
 * Shows the membership purchase screen and runs one of two purchase paths, chosen by
 * SystemUtil.isSubscriptionEnabled(). With subscriptions on, the panel buttons launch Google Play
 * Billing through the shared BillingLifecycle. Any stored purchase still flagged needCheck is then
 * sent to the presenter for verification. With subscriptions off, the presenter's combos fill the
 * adapter, a tapped row becomes the selection, and the buy button opens PayDialog so a chosen
 * channel starts a payment. The adapter's selectedPosition is the state that row taps, the price
 * label and the buy button share, and -1 means nothing is selected.
 */
package com.cydanex.ssrclient.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.ads.FBUtil
import com.cydanex.ssrclient.ads.KochavaUtil
import com.cydanex.ssrclient.mvp.model.ChannelModel
import com.cydanex.ssrclient.mvp.model.MemberCombo
import com.cydanex.ssrclient.mvp.model.PayDataResponseModelProduct
import com.cydanex.ssrclient.ui.activity.VPNMainActivity
import com.cydanex.ssrclient.ui.adapter.MemberComboAdapter
import com.cydanex.ssrclient.ui.dialog.PayDialog
import com.cydanex.ssrclient.ui.fragment.base.ListFragment

import app.security.Logger
import app.security.SystemUtil
import app.billing.BillingLifecycle
import app.billing.PurchaseUtils
import app.inject.activity.DaoSessionProvider
import app.inject.activity.DaggerFragmentComponent
import app.inject.module.FragmentModule
import app.login.presenter.TopUpPresenter
import app.login.view.MemberComboView

import thor.vpn.free.secure.proxy.R

/**
 * Must be hosted by VPNMainActivity, because showEmptyCombos and showProduct cast activity to it
 * without a check and would throw otherwise.
 */
class TopUpFragment : ListFragment<TopUpPresenter, MemberComboAdapter>(), MemberComboView {
    @JvmField
    @BindView(R.id.member_price)
    var memberPrice: TextView? = null

    /**
     * Purchase panel that get_premium_now shows instead of the subscription panel when
     * subscriptions are disabled.
     */
    @JvmField
    @BindView(R.id.product_layout_page)
    var productRelativeLayout: RelativeLayout? = null

    /**
     * Subscription panel that get_premium_now shows when subscriptions are enabled; cancel_premium
     * and postPay hide it.
     */
    @JvmField
    @BindView(R.id.sub_layout_page)
    var subRelativeLayout // 高级会员设置
            : RelativeLayout? = null

    override fun getLayoutId(): Int =
        R.layout.fragment_product_list_thor_new // 获取布局文件
    override fun getTipText(): String =
        "" //没有信息，用默认的

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState) //处理基类的方法
        // Registers this fragment as the presenter's MemberComboView so that results can come back
        // through showMemberCombos, showEmptyCombos and showProduct.
        presenter?.attachView(this)
        // The screen starts with no selection, so no price is shown.
        memberPrice?.text = ""
    }

    override fun injectComponent(componentProvider: DaoSessionProvider) {
        // 注入model与组件之间的关系
        DaggerFragmentComponent.builder()
                .setComponent(componentProvider)
                .setModule(FragmentModule(this))
                .build()
                .inject(this)
    }

    override fun loadData() {
        presenter?.loadProducts()
    }

    /// region 支付信息

    fun checkPendingPurchase() {
        val currentApplication = ClientApplication.instance
        val localPurchase = currentApplication!!.getLocalPurchase()
        // Only a stored purchase flagged needCheck is re-sent; its token, sku and order id go to
        // postPay unchanged.
        if (localPurchase.needCheck) {
            val purchaseToken = localPurchase.purchaseToken
            val sku = localPurchase.sku
            val orderId = localPurchase.orderId
            postPay(purchaseToken, sku, orderId)
        }
    }

    /**
     * Handles an empty combo list by asking the host activity's presenter to log in again
     * automatically.
     */
    override fun showEmptyCombos() {
        val vpnMainActivity = activity as VPNMainActivity
        val mainPresenter = vpnMainActivity.presenter
        mainPresenter?.autoLogin()
    }

    override fun showMemberCombos(memberCombos: ArrayList<MemberCombo>) {
        // With subscriptions enabled the combo list is never shown, and the arrival of products is
        // used to resume verification of a pending purchase instead.
        if (SystemUtil.isSubscriptionEnabled()) {
            checkPendingPurchase()
        } else {
            adapter?.items = memberCombos
            refreshComplete()
        }
    }

    // open pay dialog

    fun showPayDialog(combo: MemberCombo) {
        val activity = activity
        // A detached fragment has no activity, so no dialog appears; payment starts only when a
        // channel is picked, using the combo's goodsId.
        if (activity != null) {
            val dialog = PayDialog(activity, object : PayDialog.ChannelSelectListener {
                override fun onChannelSelected(channelModel: ChannelModel) {
                    // 点击支付
                    presenter?.createPayment(combo.goodsId, channelModel)
                }
            })
            dialog.show()
        }
    }

    fun startBilling(skuId: String) {
        val subSkuList = ArrayList<String>()
        subSkuList.add("weekly_card_6")
        subSkuList.add("monthly_package_31")
        subSkuList.add("annual_package_365")
        val factory = BillingLifecycle.Companion
        // Reads the cached SkuDetails map. If it has not loaded yet or lacks skuId, the method
        // returns without launching anything or telling the user.
        val productsMap = factory.getInstance(ClientApplication.instance!!).getSkuDetailsLiveData().value
        val purchasesLiveData = factory.getInstance(ClientApplication.instance!!).getPurchasesLiveData()
        if (productsMap != null && productsMap.containsKey(skuId)) {
            val skuDetails = productsMap[skuId]!!
            val billingFlowParamsBuilder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
            // 检测要升级的商品，如果有，则拿来升级。
            for (productId in subSkuList) {
                val localPurchase = PurchaseUtils.findPurchaseBySku(purchasesLiveData.value, productId)
                if (localPurchase != null) {
                    billingFlowParamsBuilder.setOldSku(productId, localPurchase.purchaseToken)
                }
            }
            val flowParams = billingFlowParamsBuilder.build()
            val activity = activity
            var status: Int? = null
            if (activity != null) {
                status = factory.getInstance(ClientApplication.instance!!).launchBillingFlow(activity, flowParams)
            }
            // status stays null when there is no activity, so the analytics calls run only after a
            // launch that returned OK. For example, week_click with details loaded reports
            // "weekly_card_6".
            if (status != null && status == BillingClient.BillingResponseCode.OK) {
                KochavaUtil.openBillingPage(KochavaUtil.ORIGIN_IN_APP, skuId)
                FBUtil.openBillingPage(KochavaUtil.ORIGIN_IN_APP, skuId)
            }
        }
    }

    override fun onItemClick(position: Int, view: View) {
        val memberComboAdapter = adapter
        if (memberComboAdapter != null) {
            // Tapping the selected row again clears the selection. With selectedPosition 2,
            // tapping row 2 sets -1 and blanks the price, while tapping row 3 selects 3 and shows
            // that combo's priceStr.
            if (memberComboAdapter.selectedPosition >= 0 && memberComboAdapter.selectedPosition == position) {
                memberComboAdapter.selectedPosition = -1
                memberPrice?.text = ""
            } else {
                memberComboAdapter.selectedPosition = position
                if (memberPrice != null) {
                    val combo = if (memberComboAdapter.items != null) memberComboAdapter.items!![memberComboAdapter.selectedPosition] else null
                    memberPrice!!.text = combo?.priceStr
                }
            }
            refreshComplete()
        }
    }

    @OnClick(R.id.buy_member)
    fun onBuyMemberOnClick() {
        val memberComboAdapter = adapter
        if (memberComboAdapter != null) {
            val position = memberComboAdapter.selectedPosition
            // -1 means no row is chosen, so the user gets a toast instead of the pay dialog.
            if (position >= 0) {
                val selectMemberCombo = if (memberComboAdapter.items != null) memberComboAdapter.items!![memberComboAdapter.selectedPosition] else null
                if (selectMemberCombo != null) {
                    showPayDialog(selectMemberCombo)
                }
            } else {
                showToast(ClientApplication.instance!!.getString(R.string.please_chose_member))
            }
        }
    }

    override fun showProduct(data: PayDataResponseModelProduct) {
        val vpnMainActivity = activity as VPNMainActivity
        // Passes the product data to the host activity, which opens its payment page.
        vpnMainActivity.openPaymentPage(data)
    }

    @OnClick(R.id.cancel_premium)
    fun onGetPremiumCancelClick() {
        if (subRelativeLayout != null) {
            subRelativeLayout!!.visibility = View.GONE
        }
    }

    @OnClick(R.id.cancel_product_premium)
    fun onGetPremiumCancelProductClick() {
        if (productRelativeLayout != null) {
            productRelativeLayout!!.visibility = View.GONE
        }
    }

    @OnClick(R.id.get_premium_now)
    fun onGetPremiumNowClick() {
        // Only one of the two panels is made visible here, chosen by the same flag that
        // showMemberCombos checks.
        if (SystemUtil.isSubscriptionEnabled()) {
            if (subRelativeLayout != null) {
                subRelativeLayout!!.visibility = View.VISIBLE
            }
        } else {
            if (productRelativeLayout != null) {
                productRelativeLayout!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Reloads products each time the fragment becomes visible again, so the combos, or the
        // pending-purchase check, are refreshed.
        if (!hidden) {
            presenter?.loadProducts()
        }
    }

    @OnClick(R.id.month_click)
    fun onMonthClick() {
        // These IDs must match keys in the SkuDetails map, or startBilling does nothing.
        startBilling("monthly_package_31")
    }

    @OnClick(R.id.start_free_click)
    fun onStartFreeClick() {
        // The free-start button launches the annual subscription.
        startBilling("annual_package_365")
    }

    @OnClick(R.id.week_click)
    fun onWeekClick() {
        startBilling("weekly_card_6")
    }

    fun postPay(purchaseToken: String, sku: String, orderId: String) {
        // Hides the subscription panel and shows a progress message before asking the presenter to
        // verify the purchase.
        subRelativeLayout?.visibility = View.GONE
        Logger.logVerbose(TAG, "postPay :.........")
        val message = getString(R.string.sync_order)
        showProgress(message)
        presenter?.verifyPurchase(purchaseToken, sku, orderId)
    }

    /// endregion
    companion object {
        fun newInstance(): TopUpFragment {
            return TopUpFragment()
        }

        private const val TAG = "TopUpFragment"
    }
}
