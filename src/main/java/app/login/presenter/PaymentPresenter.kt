package app.login.presenter

import com.cydanex.ssrclient.database.DaoSession
import app.login.view.base.BaseView
import app.login.view.base.PresenterView
import app.login.presenter.base.BasePresenter

/**
 * The Any? view type means no LoginView callbacks are reachable here.
 */
class PaymentPresenter(daoSession: DaoSession) : BasePresenter<Any?>(daoSession),
    PresenterView<BaseView>
