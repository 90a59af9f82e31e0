package app.login.view

import app.login.view.base.BaseView

/**
 * The showLoading and hideLoading calls are paired around fetching an order or reporting empty.
 */
interface SubscriptionView : BaseView {
    fun showOrder(orderId: String, purchaseToken: String, isEmpty: Boolean)
    fun showLoading()
    fun hideLoading()
    fun showEmpty()
}
