/*
 * Adds no members: it pairs the DaoSession-backed BasePresenter, typed to Any?, with the
 * PresenterView lifecycle hooks.
 */
package app.login.presenter

import com.cydanex.ssrclient.database.DaoSession
import app.login.view.base.BaseView
import app.login.view.base.PresenterView
import app.login.presenter.base.BasePresenter

class ProfilePresenter(daoSession: DaoSession) : BasePresenter<Any?>(daoSession),
    PresenterView<BaseView>
