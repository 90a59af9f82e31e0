/*
 * A BaseView that also receives a payment result as an integer code.
 */
package app.login.view

import app.login.view.base.BaseView

interface PaySureListener : BaseView {
    fun onPayResult(result: Int)
}
