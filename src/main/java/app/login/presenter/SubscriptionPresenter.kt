/*
 * A presenter typed to ProfileView whose loadSubscription asks the attached view to show its
 * profiles.
 */
package app.login.presenter

import com.cydanex.ssrclient.database.DaoSession
import app.login.view.ProfileView
import app.login.view.base.BaseView
import app.login.view.base.PresenterView
import app.login.presenter.base.BasePresenter

class SubscriptionPresenter(daoSession: DaoSession) : BasePresenter<ProfileView?>(daoSession),
    PresenterView<BaseView> {
    fun loadSubscription() {
        // The safe call skips showProfiles when no view is set.
        withView { view?.showProfiles() }
    }
}
