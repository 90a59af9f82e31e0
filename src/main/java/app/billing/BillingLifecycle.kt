/*
 * Connects the app to the Google Play Billing library and turns its asynchronous callbacks into
 * LiveData values and EventBus events. connect builds the client with this object as both the
 * purchase listener and the connection listener, so it must run before any other method that
 * touches billingClient. querySkuDetails asks for subscription details, and onSkuDetailsResponse
 * posts them keyed by SKU. Purchases reach processPurchases by two paths, the direct
 * queryPurchases call and the onPurchasesUpdated callback, and both end in purchasesLiveData. The
 * callback also posts a Config event carrying a status code and stores the first purchase locally.
 */
package app.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.model.Config
import app.security.Logger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.cydanex.ssrclient.ClientApplication
import org.greenrobot.eventbus.EventBus

class BillingLifecycle(private val application: Application) :
    PurchasesUpdatedListener,
    BillingClientStateListener,
    SkuDetailsResponseListener {
    private val TAG = "BillingLifecycle"

    /**
     * Assigned only in connect; any method that reads it before connect has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Written with postValue from billing callbacks on any thread; if several posts happen before
     * the main thread runs, observers see only the last one.
     */
    private val purchasesLiveData : MutableLiveData<List<Purchase>> = MutableLiveData()
    private val skuDetailsLiveData : MutableLiveData<Map<String, SkuDetails>> = MutableLiveData()

    companion object {

        @Volatile
        private var INSTANCE: BillingLifecycle? = null

        // Double-checked locking so that only one instance is ever created.
        fun getInstance(app: Application): BillingLifecycle =
            INSTANCE ?: synchronized(this) {
                // A later call passing a different Application still gets the first instance,
                // which was built with the first Application.
                INSTANCE ?: BillingLifecycle(app).also { INSTANCE = it }
            }

    }

    /**
     * Hands out the mutable holder itself, so callers can also write values into it.
     */
    fun getPurchasesLiveData() : MutableLiveData<List<Purchase>> { return purchasesLiveData }

    fun getSkuDetailsLiveData() : MutableLiveData<Map<String, SkuDetails>> { return skuDetailsLiveData }

    fun connect() {

        Logger.logVerbose(TAG, "ON_CREATE")

        // Every call builds a fresh client and replaces the previous one; enablePendingPurchases
        // lets purchases still awaiting payment be delivered to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(application.applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        if (!billingClient.isReady) {
            Logger.logVerbose(TAG, "BillingClient: Start connection...")
            // The connection outcome arrives asynchronously in onBillingSetupFinished, which only
            // logs it, so connect gives callers no signal of when the client becomes usable.
            billingClient.startConnection(this)
        }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) : Int {

        val sku = params.sku
        val oldSku = params.oldSku

        Logger.logInfo(TAG, "launchBillingFlow: sku: $sku, oldSku: $oldSku")

        // A client that is not ready is only logged; the flow is still launched, and the library
        // reports the failure through the returned code.
        if (!billingClient.isReady) {
            Logger.logError(TAG, "launchBillingFlow: BillingClient is not ready")
        }

        val responseCode = billingClient.launchBillingFlow(activity, params)

        Logger.logVerbose(TAG, "launchBillingFlow: BillingResponse ${responseCode.responseCode} ${responseCode.debugMessage}")

        // Returns the bare BillingResponseCode integer and drops the debug message, which is only
        // logged.
        return responseCode.responseCode
    }

    /**
     * Nothing reconnects here; a new connection starts only when connect is called again.
     */
    override fun onBillingServiceDisconnected() {
        Logger.logVerbose(TAG, "onBillingServiceDisconnected")
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Logger.logVerbose(TAG, "onBillingSetupFinished: $responseCode $debugMessage")
    }

    override fun  onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Logger.logVerbose(TAG, "onPurchasesUpdated: $responseCode $debugMessage")

        // Every outcome posts this event, including response codes with no branch below; an
        // unmatched code leaves the event with the Config defaults.
        var event : Config = Config()

        // count carries the outcome: Config.limit on success with purchases, -1 for OK with no
        // list, -7 for an item already owned, -6 for a cancel and -8 for a developer error.
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases == null) {
                    Logger.logVerbose(TAG, "onPurchasesUpdated: null purchase list")
                    processPurchases(null)
                    event.count = -1
                } else {
                    processPurchases(purchases)
                    // Only the first purchase's token, SKU and order id go into the event and into
                    // local storage; any further purchases reach observers only through
                    // purchasesLiveData.
                    event.count = Config.limit
                    event.summary = purchases[0].purchaseToken
                    event.label = purchases[0].sku
                    event.detail = purchases[0].orderId

                    // The !! throws NullPointerException if the client application instance has
                    // not been set.
                    var c = ClientApplication.getInstance()!!
                    c.saveLocalPurchase(true, event.label, event.summary, event.detail)
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Logger.logVerbose(TAG, "onPurchasesUpdated: The user already owns this item")
                event.count = -7
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Logger.logVerbose(TAG, "onPurchasesUpdated: User canceled the purchase")
                event.count = -6
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Logger.logError(
                    TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                    "does not recognize the configuration. If you are just getting started, " +
                    "make sure you have configured the application correctly in the " +
                    "Google Play Console. The SKU product ID must match and the APK you " +
                    "are using must be signed with release keys."
                )
                event.count = -8
            }
        }

        EventBus.getDefault().post(event)
    }

    /**
     * Send a purchase event to all the interested Observers.
     */
    fun processPurchases(purchasesList: List<Purchase>?) {
        Logger.logVerbose(TAG, "processPurchases: ${purchasesList?.size} purchase(s)")
        // hasPurchasesChanged always returns false, so this early return is never taken and every
        // list, null included, is posted.
        if (hasPurchasesChanged(purchasesList)) {
            Logger.logVerbose(TAG, "processPurchases: Purchase list has not changed")
            return
        }
        purchasesLiveData.postValue(purchasesList)
        if (null != purchasesList) {
            // Acknowledgement counts are only logged, and only for non-null lists.
            logAcknowledgementStatus(purchasesList)
        }
    }

    /**
     * Decides whether posting the purchase list may be skipped; it is never skipped.
     */
    fun hasPurchasesChanged(purchasesList: List<Purchase>?): Boolean {
        return false
    }

    /**
     * Queries the SKU details of the given subscription SKUs.
     */
    fun querySkuDetails(skuList: List<String>) {
        Logger.logVerbose(TAG, "querySkuDetails")

        val params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.SUBS)
            .setSkusList(skuList).build()

        if (params != null) {
            Logger.logInfo(TAG, "querySkuDetailsAsync")
            // Because this object is the listener, the answer arrives in onSkuDetailsResponse
            // rather than as a return value here.
            billingClient.querySkuDetailsAsync(params, this)
        }
    }

    /**
     * Receives the result of [querySkuDetails] and posts the [SkuDetails] by SKU.
     */
    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Logger.logVerbose(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
                if (skuDetailsList == null) {
                    Logger.logVerbose(TAG, "onSkuDetailsResponse: null SkuDetails list")
                    // An empty map is posted instead of null, so observers always receive a map
                    // they can look up in.
                    skuDetailsLiveData.postValue(emptyMap())
                } else {
                    // associateBy keeps the last element for a repeated SKU: details for A, B,
                    // then A again yield a two-entry map that holds the second A.
                    val skuDetailsMap = skuDetailsList.associateBy { it.sku }
                    Logger.logVerbose(TAG, "onSkuDetailsResponse: count ${skuDetailsMap.size}")
                    skuDetailsLiveData.postValue(skuDetailsMap)
                }
            }
            // Failure codes are only logged, and skuDetailsLiveData keeps its previous value;
            // codes not listed in this when fall through with no action at all.
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
            BillingClient.BillingResponseCode.ERROR -> Logger.logError(
                TAG,
                "onSkuDetailsResponse: $responseCode $debugMessage"
            )
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> Logger.logError(TAG,
                "onSkuDetailsResponse: $responseCode $debugMessage"
            )
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingClient.BillingResponseCode.USER_CANCELED,
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> Logger.logVerbose(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
        }
    }

    /**
     * Query Google Play Billing for existing subscription purchases.
     */
    fun queryPurchases() {

        // As in launchBillingFlow, a client that is not ready is only logged and the query still
        // runs.
        if (!billingClient.isReady) {
            Logger.logError(TAG, "queryPurchases: BillingClient is not ready")
        }

        Logger.logVerbose(TAG, "queryPurchases: SUBS")

        // The result is returned directly instead of through a callback, so processPurchases runs
        // on the calling thread.
        val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)

        // A null result and a null list are handled the same way: null is posted to
        // purchasesLiveData.
        if (purchasesResult == null) {
            Logger.logVerbose(TAG, "queryPurchases: null purchase result")
            this.processPurchases(null)
        } else if (purchasesResult.purchasesList == null) {
            Logger.logVerbose(TAG, "queryPurchases: null purchase list")
            this.processPurchases(null)
        } else {
            this.processPurchases(purchasesResult.purchasesList)
        }
    }

    /**
     * Log the number of purchases that are acknowledged and not acknowledged.
     */
    fun logAcknowledgementStatus(purchasesList: List<Purchase>) {
        var ack_yes = 0
        var ack_no = 0
        // Each purchase counts once in one of the two tallies, so their sum equals the list size;
        // an empty list logs 0 and 0.
        for (purchase in purchasesList) {
            if (purchase.isAcknowledged) {
                ack_yes++
            } else {
                ack_no++
            }
        }
        Logger.logVerbose(
            TAG,
            "logAcknowledgementStatus: acknowledged=$ack_yes unacknowledged=$ack_no"
        )
    }
}
