/*
 * Assigns a presenter straight to an activity's presenter field, with the generic types forced to
 * match.
 */
package app.mvp.binding;

import app.login.view.base.PresenterView;

public final class PresenterBinder {

    public static <P extends PresenterView<?>> void setPresenter(BaseActivity<P> activity, P presenter) {
        activity.presenter = presenter;
    }
}
