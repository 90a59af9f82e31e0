/*
 * Sends login, verification-code, registration and password-reset requests through ServerApi and
 * maps each result onto the attached LoginView. Each method asks ServerApi for an observable,
 * wraps a ResultCallback in a ResponseObserver and passes both to BasePresenter's execute. Login
 * and registration save the returned token and the credentials before calling onLoginSuccess; a
 * reset saves the credentials only.
 */
package app.login.presenter

import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.database.DaoSession
import com.cydanex.ssrclient.mvp.model.AuthRequestMode
import com.cydanex.ssrclient.mvp.model.BasicToken
import com.cydanex.ssrclient.mvp.model.CaptchaRequestMode
import com.cydanex.ssrclient.mvp.model.HttpResponseMode
import com.cydanex.ssrclient.mvp.model.RegisterMode
import com.cydanex.ssrclient.mvp.model.ResetPasswordMode

import thor.vpn.free.secure.proxy.R

import app.login.view.LoginView
import app.login.view.base.BaseView
import app.login.view.base.PresenterView
import app.login.presenter.base.BasePresenter
import app.net.api.ServerApi
import app.network.ResponseObserver
import app.network.ResponseWrapper
import app.network.ResultCallback
import app.security.Logger
import app.security.SystemUtil

/**
 * Presenter for the login, captcha, register and password-reset screens. Every call shows a
 * progress text first and calls hideProgress on every outcome.
 */
class LoginPresenter(daoSession: DaoSession) : BasePresenter<LoginView>(daoSession), PresenterView<BaseView> {
	/**
	 * Besides email and password, the request carries the device model from SystemUtil; the same
	 * request object is reused by the factory passed to execute.
	 */
	fun login(email: String, password: String) {
		val view: LoginView? = getView()
		if (view != null) {
			// The progress text goes through showProgress before the request starts.
			view.showProgress(ClientApplication.app!!.getString(R.string.logging))
		}
		val request = AuthRequestMode()
		request.email = email
		request.password = password
		request.phoneModel = SystemUtil.getSystemModel()
		val observable = ServerApi.login(request)
		val observer = ResponseObserver<HttpResponseMode<BasicToken>>(object : ResultCallback<HttpResponseMode<BasicToken>> {
			override fun onSuccess(wrapper: ResponseWrapper<HttpResponseMode<BasicToken>>?) {
				Logger.logVerbose(LoginPresenter::class.java.simpleName, "${wrapper?.response?.code()}")
				// hideProgress runs before any branch, so the progress state ends on both success and
				// failure.
				getView()?.hideProgress()
				// Success is decided only by data and its user being non-null; the body's code
				// field is not read here.
				val mode = wrapper?.body
				val data = mode?.data
				if ((data != null) && (data.user != null)) {
					// Both saveToken and saveLoginData run before onLoginSuccess, using the
					// request's email and password.
					saveToken(data)
					ClientApplication.app!!.saveLoginData(true, request.email, request.password)
					getView()?.onLoginSuccess()
				} else {
					var view2 = getView()
					if (view2 != null) {
						view2.showToast(ClientApplication.app!!.getResources().getString(R.string.login_failed))
					}
				}
			}

			// A request error is only logged; unlike the empty-user case, no toast reaches the
			// view.
			override fun onError(error: Throwable?) {
				getView()?.hideProgress()
				Logger.logError(LoginPresenter::class.java.simpleName, ClientApplication.app!!.getResources().getString(R.string.login_failed))
			}
		})
		// The third argument builds a fresh login observable from the same request; register and
		// resetPassword pass none.
		execute(observable!!, observer, { ServerApi.login(request)!! })
	}

	fun requestCaptcha(captchaRequestMode: CaptchaRequestMode) {
		val view: LoginView? = getView()
		if (view != null) {
			view.showProgress(ClientApplication.app!!.getString(R.string.getting_code))
		}
		val observable = ServerApi.sendCaptcha(captchaRequestMode)
		val observer = ResponseObserver(object : ResultCallback<HttpResponseMode<String>> {
			// getView is read anew in each callback and null-checked, so a view gone before the
			// response arrives gets no calls.
			override fun onSuccess(wrapper: ResponseWrapper<HttpResponseMode<String>>?) {
				getView()?.hideProgress()
				val mode = wrapper?.body
				// Only a body with code 200 counts; then showMessage is called before onCodeSent.
				if ((mode != null) && (mode.code == 200)) {
					var view2 = getView()
					if (view2 != null) {
						view2.showMessage(ClientApplication.app!!.getString(R.string.success_send_code))
					}
					getView()?.onCodeSent()
				} else {
					var view2 = getView()
					if (view2 != null) {
						view2.showToast(ClientApplication.app!!.getString(R.string.failed_send_code))
					}
				}
			}

			// A request error ends in the same failed_send_code toast as a non-200 body.
			override fun onError(error: Throwable?) {
				getView()?.hideProgress()
				var view2 = getView()
				if (view2 != null) {
					view2.showToast(ClientApplication.app!!.getString(R.string.failed_send_code))
				}
			}
		})
		execute(observable!!, observer, { ServerApi.sendCaptcha(captchaRequestMode)!! })
	}

	/**
	 * Registration succeeds only on a 200 body carrying data with a non-null user; the token and
	 * the registerMode credentials are then saved.
	 */
	fun register(registerMode: RegisterMode) {
		val view: LoginView? = getView()
		if (view != null) view.showProgress(ClientApplication.app!!.getString(R.string.registering))
		val observable = ServerApi.register(registerMode)
		val observer = ResponseObserver<HttpResponseMode<BasicToken>>(object : ResultCallback<HttpResponseMode<BasicToken>> {
			override fun onSuccess(wrapper: ResponseWrapper<HttpResponseMode<BasicToken>>?) {
				getView()?.hideProgress()
				val mode = wrapper?.body
				if ((mode != null) && (mode.code == 200)) {
					val data = mode.data
					if ((data != null) && (data.user != null)) {
						saveToken(data)
						ClientApplication.app!!.saveLoginData(true, registerMode.email, registerMode.password)
						// On success, the message is shown before onLoginSuccess.
						ClientApplication.app!!.getString(R.string.success_register)?.let { getView()?.showMessage(it) }
						getView()?.onLoginSuccess()
					} else {
						// A 200 body without a user and a non-200 body both show failed_register.
						ClientApplication.app!!.getString(R.string.failed_register)?.let { getView()?.showToast(it) }
					}
				} else {
					ClientApplication.app!!.getString(R.string.failed_register)?.let { getView()?.showToast(it) }
				}
			}

			override fun onError(error: Throwable?) {
				getView()?.hideProgress()
				// This path shows a fixed string instead of the failed_register resource used in
				// the other failure branches.
				getView()?.showToast("注册失败")
				Logger.logError(LoginPresenter::class.java.simpleName, "regiter error")
			}
		})
		execute(observable!!, observer)
	}

	/**
	 * On a 200 body the success text is shown and the resetPasswordMode credentials are saved;
	 * onLoginSuccess is not called.
	 */
	fun resetPassword(resetPasswordMode: ResetPasswordMode) {
		val view: LoginView? = getView()
		if (view != null) view.showProgress(ClientApplication.app!!.getString(R.string.operating))
		val observable = ServerApi.resetPassword(resetPasswordMode)
		val observer = ResponseObserver<HttpResponseMode<String>>(object : ResultCallback<HttpResponseMode<String>> {
			override fun onSuccess(wrapper: ResponseWrapper<HttpResponseMode<String>>?) {
				getView()?.hideProgress()
				val mode = wrapper?.body
				if ((mode != null) && (mode.code == 200)) {
					getView()?.showMessage(ClientApplication.app!!.getString(R.string.success))
					ClientApplication.app!!.saveLoginData(true, resetPasswordMode.email, resetPasswordMode.password)
				} else {
					// Missing or non-200 bodies show a fixed English string, not a string
					// resource.
					getView()?.showToast("Change password failed")
				}
			}

			override fun onError(error: Throwable?) {
				getView()?.hideProgress()
				Logger.logError(LoginPresenter::class.java.simpleName, "Change password failed")
			}
		})
		execute(observable!!, observer)
	}
}
