/*
 * Lifecycle hooks a presenter receives: saving and restoring state through a Bundle, plus start
 * and stop.
 */
package app.login.view.base

import android.os.Bundle

interface PresenterView<V : BaseView> {
    fun onRestore(savedState: Bundle)
    fun onSaveInstanceState(outState: Bundle)
    fun onStart()
    fun onStop()
}
