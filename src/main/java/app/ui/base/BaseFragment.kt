/*
 * Base for presenter-backed fragments that ties presenter and view-binding work to the fragment
 * lifecycle. onCreate runs dependency injection through the subclass, then fills auto-access
 * fields and the presenter from arguments and saved state. onCreateView inflates the subclass
 * layout, binds views, calls initViews and then starts the presenter. onSaveInstanceState writes
 * the same two kinds of state back, and onDestroyView unbinds views, stops the presenter and
 * clears the view cache. Shared helpers show a snackbar, toasts and a single reused progress
 * dialog.
 */
package app.ui.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.inject.activity.DaoSessionProvider
import app.login.view.base.BaseView
import app.login.view.base.PresenterView
import app.security.Logger
import app.toast.CustomToast
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.snackbar.Snackbar
import com.cydanex.ssrclient.ClientApplication
import com.thirtydegreesray.dataautoaccess.DataAutoAccess
import thor.vpn.free.secure.proxy.R

abstract class BaseFragment<P : PresenterView<*>> : Fragment(), BaseView {

    protected val logTag: String = "BaseFragment"

    /**
     * Stays null unless the subclass assigns it. Every presenter call here is null-safe, so a
     * fragment without a presenter still runs.
     */
    protected var presenter: P? = null
    private var unbinder: Unbinder? = null
    /**
     * Cleared in onDestroyView through clearViewCache, which subclasses may override.
     */
    protected var viewCache: HashMap<Any?, Any?>? = null
    private var progressDialog: ProgressDialog? = null

    open fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, so that a presenter set during it exists before onRestore
        // is called below.
        injectComponent(appComponent)
        // Auto-access fields and the presenter are filled from arguments first, then from saved
        // state, so values saved before a recreation win.
        DataAutoAccess.getData(this, arguments)
        DataAutoAccess.getData(this, savedInstanceState)
        arguments?.let { presenter?.onRestore(it) }
        savedInstanceState?.let { presenter?.onRestore(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(getLayoutId(), container, false)
        unbinder = ButterKnife.bind(this, view)
        // initViews runs after binding, so bound views are usable inside it. The presenter is
        // started only after the views are set up.
        initViews(savedInstanceState)
        presenter?.onStart()
        return view
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initViews(savedInstanceState: Bundle?)

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is the counterpart of getData in onCreate, so fields saved here come back after
        // recreation.
        DataAutoAccess.saveData(this, outState)
        presenter?.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        // The presenter is stopped when the view goes away, matching the onStart in onCreateView.
        presenter?.onStop()
        clearViewCache()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    val clientApplication: ClientApplication?
        get() = ClientApplication.instance

    /**
     * Throws NullPointerException if the application instance or its component is null, and
     * injectComponent in onCreate reads this.
     */
    val appComponent: DaoSessionProvider
        get() = clientApplication!!.appComponent!!

    abstract fun injectComponent(appComponent: DaoSessionProvider)

    fun showSnackbar(@StringRes msgId: Int) {
        // view is null before onCreateView and after onDestroyView, and in those cases nothing is
        // shown.
        if (view != null) {
            // the action only dismisses the snackbar
            val snackbar = Snackbar.make(view!!, msgId, Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok) { }
            snackbar.show()
        }
    }

    /**
     * Toasts use the error style, while showMessage uses the info style. Both do nothing when the
     * fragment is not attached to an activity.
     */
    override fun showToast(message: String) {
        if (activity != null)
            CustomToast.error(activity!!, message).show()
    }

    override fun showMessage(message: String) {
        if (activity != null)
            CustomToast.info(activity!!, message).show()
    }

    override fun showProgress(content: String) {
        // The dialog is created once with the activity present at that time and is reused
        // afterwards, so repeated calls only change its message.
        prepareProgressDialog(content)
        progressDialog!!.show()
    }

    open fun prepareProgressDialog(content: String): ProgressDialog {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(activity)
            // It cannot be cancelled by the user, so only hideProgress closes it.
            progressDialog!!.setCancelable(false)
        }
        progressDialog!!.setMessage(content)
        return progressDialog as ProgressDialog
    }

    override fun hideProgress() {
        // Calling this before any showProgress logs an error instead of throwing.
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        } else {
            Logger.logError(
                logTag,
                "dismissProgressDialog: can't dismiss a null dialog, must showForRepo dialog first!"
            )
        }
    }

}
