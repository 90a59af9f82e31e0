package app.login.view

import app.login.view.base.BaseView

/**
 * onLoadStart and onLoadEnd mark the start and end of a single load.
 */
interface LoadingView: BaseView {
    fun onLoadStart()
    fun onLoadEnd()
}
