/*
 * Gives the fragment's host activity as a Context, and throws NullPointerException when the
 * fragment has no activity.
 */
package app.inject.module

import android.content.Context
import app.ui.base.BaseFragment

class FragmentModule(val fragment: BaseFragment<*>) {

    val context: Context
        get() = fragment.activity ?: throw NullPointerException()
}
