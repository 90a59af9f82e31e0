/*
 * Declares a presenter that adds no members, so any behaviour comes from BasePresenter and
 * PresenterView.
 */
package app.login.presenter

import com.cydanex.ssrclient.database.DaoSession

import app.login.view.base.BaseView
import app.login.view.base.PresenterView
import app.login.presenter.base.BasePresenter

class AccountPresenter(daoSession: DaoSession) : BasePresenter<Any>(daoSession), PresenterView<BaseView>
