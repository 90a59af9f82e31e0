/*
 * Declares the callbacks of the main screen: an available update, a refreshed user, a logout and a
 * finished profile test.
 */
package app.login.view

import app.login.view.base.BaseView

/**
 * onUserUpdated follows each refresh of the signed-in user, onLoggedOut a logout.
 */
interface MainView : BaseView {
    /**
     * mandatory tells the screen whether the update at downloadUrl may be skipped.
     */
    fun showUpdate(downloadUrl: String, version: String, mandatory: Boolean)
    fun onUserUpdated()
    fun onLoggedOut()
    fun onProfilesTested()
}
