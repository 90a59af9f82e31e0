/*
 * Declares the callbacks a login screen receives when sign-in succeeds and when a code has been
 * sent.
 */
package app.login.view

import app.login.view.base.BaseView

/**
 * Outcome callbacks carry no details, so text goes through the BaseView methods.
 */
interface LoginView : BaseView {
    fun onLoginSuccess()
    fun onCodeSent()
}
