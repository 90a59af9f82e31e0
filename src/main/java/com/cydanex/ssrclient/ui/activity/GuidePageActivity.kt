/*
 * Runs a five-step onboarding guide whose last step offers three subscriptions through the Play
 * Billing library. initViews asks BillingLifecycle to load current purchases and SKU details, then
 * shows step 1, and the Next button moves through steps 1 to 5 via showStep, with currentStep as
 * the only page state. At step 5 the purchase buttons call launchBillingFlow, which reads the SKU
 * details and purchases that the earlier queries cached in LiveData. Purchase outcomes come back
 * as Config events on EventBus, which this activity receives only between onStart and onStop.
 * Closing or skipping opens VPNMainActivity and finishes this one a second later.
 */
package com.cydanex.ssrclient.ui.activity

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import app.billing.BillingLifecycle
import app.billing.PurchaseUtils
import app.security.Logger
import app.security.SystemUtil
import app.inject.activity.DaggerActivityComponent
import app.inject.activity.DaoSessionProvider
import app.latency.AppPreferences
import app.login.presenter.PaySurePresenter
import app.login.view.MemberView
import app.model.Config
import app.mvp.binding.BaseActivity
import butterknife.BindView
import butterknife.OnClick
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.ads.FBUtil
import com.cydanex.ssrclient.ads.KochavaUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import thor.vpn.free.secure.proxy.R

/**
 * Shows the guide pages and the subscription offer; it also serves as the MemberView for
 * PaySurePresenter's purchase verification.
 */
class GuidePageActivity : BaseActivity<PaySurePresenter>(), MemberView {

    @BindView(R.id.guide_close)
    @JvmField
    var closeLinearLayout: LinearLayout? = null
    @BindView(R.id.detail_topic)
    @JvmField
    var detailAppCompatTextView: AppCompatTextView? = null
    @BindView(R.id.end_guide)
    @JvmField
    var endGuideLinearLayout: LinearLayout? = null
    @BindView(R.id.guide_pic)
    @JvmField
    var guidePicAppCompatImageView: AppCompatImageView? = null
    @BindView(R.id.month_click)
    @JvmField
    var monthAppCompatButton: AppCompatButton? = null
    @BindView(R.id.mouth_layout)
    @JvmField
    var mouthLayout: RelativeLayout? = null
    @BindView(R.id.next_guide)
    @JvmField
    var nextGuideLinearLayout: LinearLayout? = null
    @BindView(R.id.next_button)
    @JvmField
    var nextRelativeLayout: RelativeLayout? = null
    @BindView(R.id.point_1)
    @JvmField
    var point1AppCompatImageView: AppCompatImageView? = null
    @BindView(R.id.point_2)
    @JvmField
    var point2AppCompatImageView: AppCompatImageView? = null
    @BindView(R.id.point_3)
    @JvmField
    var point3AppCompatImageView: AppCompatImageView? = null
    @BindView(R.id.point_4)
    @JvmField
    var point4AppCompatImageView: AppCompatImageView? = null
    @BindView(R.id.point_5)
    @JvmField
    var point5AppCompatImageView: AppCompatImageView? = null
    @BindView(R.id.point_6)
    @JvmField
    var point6AppCompatImageView: AppCompatImageView? = null
    @BindView(R.id.point_7)
    @JvmField
    var point7AppCompatImageView: AppCompatImageView? = null
    @BindView(R.id.point_8)
    @JvmField
    var point8AppCompatImageView: AppCompatImageView? = null
    @BindView(R.id.start_free_click)
    @JvmField
    var startFreeAppCompatButton: AppCompatButton? = null
    @BindView(R.id.title_topic)
    @JvmField
    var titleAppCompatTextView: AppCompatTextView? = null
    @BindView(R.id.week_click)
    @JvmField
    var weekAppCompatButton: AppCompatButton? = null
    @BindView(R.id.guide_without_sub)
    @JvmField
    var withoutSubAppCompatTextView: AppCompatTextView? = null
    @BindView(R.id.year_layout)
    @JvmField
    var yearLayout: RelativeLayout? = null

    /**
     * Step now on screen. It stays 0 until initViews calls showStep(1), and onNextClick ignores
     * taps while it is 0.
     */
    @JvmField
    var currentStep: Int = 0;

    /**
     * Attaches the view to the presenter, then inflates the layout.
     */
    override fun initData() {
        presenter?.attachView(this)
        setContentView(R.layout.activity_guide_page)
    }

    /**
     * Builds the Dagger activity component from the supplied provider and injects this activity's
     * members.
     */
    override fun injectComponent(appComponent: DaoSessionProvider) {
        DaggerActivityComponent.builder()
                .setComponent(appComponent)
                .build()
                .inject(this)
    }

    /**
     * Sends the close event to both analytics helpers, then starts the main screen. finish() is
     * posted one second later, so this activity remains behind the new one during that delay.
     */
    @OnClick(R.id.guide_close)
    fun onGuideClose() {
        KochavaUtil.guideOnClose()
        FBUtil.guideOnClose()
        val intent = Intent(this, VPNMainActivity::class.java)
        Handler().postDelayed({
            finish()
        }, 1000)
        startActivity(intent)
    }

    /**
     * Skipping the subscription goes through exactly the same path as the close button, including
     * its analytics events.
     */
    @OnClick(R.id.guide_without_sub)
    fun onGuideWithoutSub() {
        onGuideClose()
    }

    override fun initViews() {

        // Loads existing purchases into the purchases LiveData; launchBillingFlow reads it to find
        // old SKUs to replace.
        BillingLifecycle.getInstance(ClientApplication.instance!!).queryPurchases()

        // These keys must match the strings passed to launchBillingFlow by the three click
        // handlers, since SKU details are fetched only for keys in this list.
        skuKeys.add("weekly_card_6")
        skuKeys.add("monthly_package_31")
        skuKeys.add("annual_package_365")
        BillingLifecycle.getInstance(ClientApplication.instance!!).querySkuDetails(skuKeys)

        // Also sets currentStep to 1, which enables the Next button.
        showStep(1)
    }

    /**
     * SKU keys queried for details. launchBillingFlow also uses this list to look up existing
     * purchases.
     */
    @JvmField
    val skuKeys = arrayListOf<String>()

    /**
     * Runs on the main thread because the handler touches the progress dialog. Events arrive only
     * while the activity is registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(config: Config?) {

        Logger.instance.logVerbose(GuidePageActivity::class.java.simpleName, "onMessageEvent" + config?.count)

        config?.let {

            // Only a count equal to Config.limit starts server verification, with a progress
            // message shown. Any other count is reported to analytics as a failed subscription for
            // the tutorial origin.
            if (it.count == Config.limit) {

                showProgress(this.getString(R.string.sync_order))
                presenter?.verifyPurchase(it.summary, it.label, it.detail)

                KochavaUtil.subscribeState(KochavaUtil.ORIGIN_TUTORIAL, it.label, true)
                FBUtil.subscribeState(KochavaUtil.ORIGIN_TUTORIAL, it.label, true)
            } else {
                KochavaUtil.subscribeState(KochavaUtil.ORIGIN_TUTORIAL, it.label, false)
                FBUtil.subscribeState(KochavaUtil.ORIGIN_TUTORIAL, it.label, false)
            }
        }
    }

    /**
     * Hides all eight dots and both footers first, so only the views the chosen case turns back on
     * remain visible. A step outside 1..5 still updates currentStep but leaves every dot and
     * footer hidden.
     */
    fun showStep(step: Int) {

        currentStep = step

        point1AppCompatImageView?.visibility = View.GONE
        point2AppCompatImageView?.visibility = View.GONE
        point3AppCompatImageView?.visibility = View.GONE
        point4AppCompatImageView?.visibility = View.GONE
        point5AppCompatImageView?.visibility = View.GONE
        point6AppCompatImageView?.visibility = View.GONE
        point7AppCompatImageView?.visibility = View.GONE
        point8AppCompatImageView?.visibility = View.GONE

        nextGuideLinearLayout?.visibility = View.GONE
        endGuideLinearLayout?.visibility = View.GONE

        // Each step shows four of the eight dots. For steps 1 to 4, step n shows dots 1..n-1 and
        // n+4..8; for example, step 2 shows dots 1, 6, 7 and 8. Step 5 shows dots 1 to 4.
        when(step){

            1 -> {
                point5AppCompatImageView?.visibility = View.VISIBLE
                point6AppCompatImageView?.visibility = View.VISIBLE
                point7AppCompatImageView?.visibility = View.VISIBLE
                point8AppCompatImageView?.visibility = View.VISIBLE
                nextGuideLinearLayout?.visibility = View.VISIBLE
                guidePicAppCompatImageView?.setImageResource(R.mipmap.img_guide_01)
                titleAppCompatTextView?.text = this.getString(R.string.guide_title_1)
                detailAppCompatTextView?.text = this.getString(R.string.guide_detail_1)
            }
            2 -> {
                point1AppCompatImageView?.visibility = View.VISIBLE
                point6AppCompatImageView?.visibility = View.VISIBLE
                point7AppCompatImageView?.visibility = View.VISIBLE
                point8AppCompatImageView?.visibility = View.VISIBLE
                nextGuideLinearLayout?.visibility = View.VISIBLE
                guidePicAppCompatImageView?.setImageResource(R.mipmap.img_guide_02)
                titleAppCompatTextView?.text = this.getString(R.string.guide_title_2)
                detailAppCompatTextView?.text = this.getString(R.string.guide_detail_2)
            }
            3 -> {
                point1AppCompatImageView?.visibility = View.VISIBLE
                point2AppCompatImageView?.visibility = View.VISIBLE
                point7AppCompatImageView?.visibility = View.VISIBLE
                point8AppCompatImageView?.visibility = View.VISIBLE
                nextGuideLinearLayout?.visibility = View.VISIBLE
                guidePicAppCompatImageView?.setImageResource(R.mipmap.img_guide_03)
                titleAppCompatTextView?.text = this.getString(R.string.guide_title_3)
                detailAppCompatTextView?.text = this.getString(R.string.guide_detail_3)
            }
            4 -> {
                point1AppCompatImageView?.visibility = View.VISIBLE
                point2AppCompatImageView?.visibility = View.VISIBLE
                point3AppCompatImageView?.visibility = View.VISIBLE
                point8AppCompatImageView?.visibility = View.VISIBLE
                nextGuideLinearLayout?.visibility = View.VISIBLE
                guidePicAppCompatImageView?.setImageResource(R.mipmap.img_guide_04)
                titleAppCompatTextView?.text = this.getString(R.string.guide_title_4)
                detailAppCompatTextView?.text = this.getString(R.string.guide_detail_4)
            }
            5 -> {
                // The close options show up after a delay; outside the "GP" channel the purchase options stay hidden.
                closeLinearLayout?.visibility = View.INVISIBLE
                withoutSubAppCompatTextView?.visibility = View.INVISIBLE
                if ("GP" == SystemUtil.channel(ClientApplication.instance!!)) {
                    Handler().postDelayed({
                        closeLinearLayout?.visibility = View.VISIBLE
                        withoutSubAppCompatTextView?.visibility = View.VISIBLE
                    }, 2500)
                } else {
                    Handler().postDelayed({
                        closeLinearLayout?.visibility = View.VISIBLE
                        withoutSubAppCompatTextView?.visibility = View.VISIBLE
                    }, 500)
                    weekAppCompatButton?.visibility = View.INVISIBLE
                    mouthLayout?.visibility = View.INVISIBLE
                    yearLayout?.visibility = View.INVISIBLE
                }

                point1AppCompatImageView?.visibility = View.VISIBLE
                point2AppCompatImageView?.visibility = View.VISIBLE
                point3AppCompatImageView?.visibility = View.VISIBLE
                point4AppCompatImageView?.visibility = View.VISIBLE
                endGuideLinearLayout?.visibility = View.VISIBLE

                // The guide counts as read as soon as the last page is shown, whether or not the
                // user then subscribes. Completion is reported to both analytics helpers.
                AppPreferences.putValue(AppPreferences.getHasReadGuidKey(), true)
                KochavaUtil.guideComplete()
                FBUtil.guideComplete()
            }
        }
    }

    @OnClick(R.id.start_free_click)
    fun onStartFreeClick() {
        launchBillingFlow("annual_package_365")
    }

    @OnClick(R.id.week_click)
    fun onWeekClick() {
        launchBillingFlow("weekly_card_6")
    }

    @OnClick(R.id.month_click)
    fun onMonthClick() {
        launchBillingFlow("monthly_package_31")
    }

    /**
     * Advances only from steps 1 to 4. On step 5 there is no next page, so the tap is ignored.
     */
    @OnClick(R.id.next_button)
    fun onNextClick() {
        if (currentStep == 1 || currentStep == 2 || currentStep == 3 || currentStep == 4) {
            showStep(currentStep + 1)
        }
    }


    /**
     * Returns without doing anything if SKU details have not loaded yet or the requested key is
     * missing. For example, tapping the week button before querySkuDetails completes has no
     * effect.
     */
    fun launchBillingFlow(key: String) {
        val skuDetailsMap: Map<String, SkuDetails?>? = BillingLifecycle.getInstance(ClientApplication.instance!!).getSkuDetailsLiveData().value
        val purchases: LiveData<List<Purchase>> = BillingLifecycle.getInstance(ClientApplication.instance!!).getPurchasesLiveData()

        if (skuDetailsMap != null && skuDetailsMap.containsKey(key)) {
            val details = skuDetailsMap[key]!!

            val builder = BillingFlowParams.newBuilder().setSkuDetails(details)
            // For each queried key that already has a purchase, passes that SKU and its purchase
            // token to setOldSku, so the new flow can act on the existing subscription.
            if (null != skuKeys) {
                // Set the old skus of the existing purchases.
                for (oldSku in skuKeys) {
                    val oldPurchase = PurchaseUtils.findPurchaseBySku(purchases.value, oldSku)
                    oldPurchase?.let {
                        builder.setOldSku(oldSku, it.purchaseToken)
                    }
                }
            }
            val billingFlowParams = builder.build()

            BillingLifecycle.getInstance(ClientApplication.instance!!).let {
                // Analytics record the billing page as opened only when the launch returns OK.
                if (it.launchBillingFlow(this, billingFlowParams) == BillingClient.BillingResponseCode.OK) {
                    KochavaUtil.openBillingPage(KochavaUtil.ORIGIN_TUTORIAL, key)
                    FBUtil.openBillingPage(KochavaUtil.ORIGIN_TUTORIAL, key)
                }
            }
        }
    }

    /**
     * Registers for Config events while the activity is visible. onStop unregisters it, so
     * purchase results posted while the activity is stopped are not delivered here.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
