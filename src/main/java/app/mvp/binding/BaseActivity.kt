/*
 * Base activity that only builds its screen when AppData holds both authUser and loggedUser, or
 * when it is the splash, login or VPN main screen. Any other case clears the task and restarts at
 * the splash screen. When allowed, onCreate runs a fixed order: injection, DataAutoAccess restore,
 * presenter restore, AppData restore, initData, view binding, initViews, the after-views hook,
 * then presenter start. State for both the activity and AppData is saved back through
 * DataAutoAccess, and the presenter is stopped in onDestroy. BaseView is served with toasts and
 * one reused progress dialog.
 */
package app.mvp.binding

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.login.view.base.BaseView
import app.login.view.base.PresenterView
import app.inject.activity.DaoSessionProvider
import app.toast.CustomToast
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.ui.activity.LoginActivity
import com.cydanex.ssrclient.ui.activity.SplashActivity
import com.cydanex.ssrclient.ui.activity.VPNMainActivity
import com.thirtydegreesray.dataautoaccess.DataAutoAccess

/**
 * Activity基类
 *
 */
abstract class BaseActivity<P : PresenterView<*>> : AppCompatActivity(), BaseView {


  /**
   * Nullable; every presenter call here uses a safe call, so lifecycle steps skip it while unset.
   */
  @JvmField var presenter: P? = null
  /**
   * Created lazily by showProgressDialog and reused for later messages; hideProgress dismisses it
   * but keeps the instance.
   */
  private var progressDialog: ProgressDialog? = null

  /**
   * Context handed to the toasts; open so a subclass can return another BaseActivity.
   */
  open val self: BaseActivity<*>
    get() = this

  protected abstract fun initData()
  protected abstract fun injectComponent(appComponent: DaoSessionProvider)
  protected abstract fun initViews()

  protected open fun afterViewsInitialized(savedInstanceState: Bundle?) {

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)


    val app = AppData

    // Compares exact classes, so a subclass of one of the three screens does not pass without a
    // logged-in session.
    if ((app.authUser != null && app.loggedUser != null) || (this::class.java == SplashActivity::class.java) || (this::class.java == LoginActivity::class.java) || (this::class.java == VPNMainActivity::class.java)) {

      // Runs before any restore or init step so that those steps already have the injected
      // objects.
      injectComponent(getAppComponent())
      // The presenter then restores from saved state, or from the intent extras on a fresh launch.
      DataAutoAccess.getData(this, savedInstanceState)
      (savedInstanceState ?: intent.extras)?.let { presenter?.onRestore(it) }
      savedInstanceState?.let {
        // AppData is refilled from saved state only when authUser is gone, so a live session is
        // never overwritten.
        if (app.authUser == null) {
          DataAutoAccess.getData(app, it) // app.authUser为null时从savedInstanceState恢复
        }
      }

      initData()
      // Binding sits between initData and initViews, so initViews can use bound views.
      ButterKnife.bind(this)
      initViews()
      afterViewsInitialized(savedInstanceState)
      presenter?.onStart()


    } else {
      // Ends every activity in the task before opening the splash screen.
      finishAffinity()
      startActivity(Intent(this, SplashActivity::class.java))
    }



  }

  override fun hideProgress() {
    progressDialog?.dismiss()
  }

  override fun onDestroy() {
    super.onDestroy()
    presenter?.onStop()
  }

  override fun onResume() {
    super.onResume()
    self
  }


  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    DataAutoAccess.saveData(this, outState)
    // Saving AppData here is what makes the restore in onCreate possible.
    DataAutoAccess.saveData(AppData, outState)
    presenter?.onSaveInstanceState(outState)
  }


  /**
   * The dialog cannot be cancelled with back and is returned unshown; showProgress shows it.
   */
  protected open fun showProgressDialog(content: String): ProgressDialog {
    if (progressDialog == null) {
      progressDialog = ProgressDialog(this)
      progressDialog!!.setCancelable(false)
    }
    progressDialog!!.setMessage(content)
    return progressDialog!!

  }


  override fun showMessage(message: String) {
    CustomToast
      .info(self, message)
      .show()
  }

  override fun showProgress(content: String) {
    showProgressDialog(content).show()
  }

  override fun showToast(message: String) {
    CustomToast
      .error(self, message)
      .show()
  }

  /**
   * 延时关闭Activity
   * @param delayMills:毫秒
   */

  protected open fun finishDelayed(delayMills: Int) {
      // Handler() uses the calling thread's looper, so finish runs on that thread after the delay.
      Handler().postDelayed({ finish() }, delayMills.toLong())
  }

  /**
   * 延时关闭Activity
   * 默认1000
   */
  protected open fun finishDelayed() {
    finishDelayed(1000)
  }


  /*
    *获取ClientApplication
    */
  open fun getClientApplication(): ClientApplication {
    return application as ClientApplication
  }

  open fun getAppComponent(): DaoSessionProvider {
    // Throws if appComponent is null.
    return getClientApplication().appComponent!!
  }
}
