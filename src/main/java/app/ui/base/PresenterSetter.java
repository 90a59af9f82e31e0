/*
 * Passes a presenter to a fragment through setPresenter, with the generic types forced to match.
 */
package app.ui.base;

import app.login.view.base.PresenterView;

public final class PresenterSetter {

    public static <P extends PresenterView<?>> void setPresenter(BaseFragment<P> fragment, P presenter) {
        fragment.setPresenter(presenter);
    }
}
