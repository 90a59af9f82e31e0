package app.login.view

import app.login.view.base.BaseView

/**
 * Adds nothing to BaseView, and PaySurePresenter uses it as its view type.
 */
interface MemberView : BaseView {
}
