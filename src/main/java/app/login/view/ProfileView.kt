/*
 * A view with one callback to show profiles, and the view type SubscriptionPresenter uses.
 */
package app.login.view

import app.login.view.base.BaseView

interface ProfileView : BaseView {
    fun showProfiles()
}
