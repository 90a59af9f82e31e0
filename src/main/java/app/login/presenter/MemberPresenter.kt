/*
 * A BasePresenter on a DaoSession, with an Any? view type, that joins the PresenterView lifecycle
 * contract and adds no members.
 */
package app.login.presenter

import com.cydanex.ssrclient.database.DaoSession
import app.login.view.base.BaseView
import app.login.view.base.PresenterView
import app.login.presenter.base.BasePresenter

class MemberPresenter(daoSession: DaoSession) : BasePresenter<Any?>(daoSession),
    PresenterView<BaseView>
