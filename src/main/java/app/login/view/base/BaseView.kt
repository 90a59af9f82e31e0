/*
 * Shared view callbacks for messages, toasts, and a progress indicator that is shown with a
 * message and later hidden.
 */
package app.login.view.base

interface BaseView {
    fun showMessage(message: String)
    fun showToast(message: String)
    fun showProgress(message: String)
    fun hideProgress()
}
