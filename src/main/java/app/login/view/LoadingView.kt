package app.login.view

import app.login.view.base.BaseView

/**
 * onLoginRequired: the device is bound to an account, so the user has to log in; onLoadEnd:
 * signing in is over.
 */
interface LoadingView: BaseView {
    fun onLoginRequired()
    fun onLoadEnd()
}
