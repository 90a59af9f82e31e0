/*
 * Presenter contract that drives a PaySureListener; when onPaySure is called without
 * dismissDialog, it is true.
 */
package app.login.view

import app.login.view.base.PresenterView

interface PaySureView : PresenterView<PaySureListener> {
    fun onPaySure(orderRef: String, dismissDialog: Boolean = true)
}
