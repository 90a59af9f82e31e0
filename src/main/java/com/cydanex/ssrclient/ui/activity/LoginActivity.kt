/*
 * Drives one screen that handles login, registration and password reset, picked by the mode field
 * that switchMode sets and onLoginClick reads. onResume decides whether the account field takes a
 * phone number or an e-mail address, and that phoneMode flag steers both validation and the
 * captcha request. The validators copy the text fields into userName, password and captcha and
 * show error hints on the layouts. The submit handler then builds the request for the current mode
 * and hands it to the presenter. The LoginView callbacks onCodeSent and onLoginSuccess start the
 * resend countdown on a worker thread and open the VPN main screen.
 */
package com.cydanex.ssrclient.ui.activity

import android.content.Intent
import android.os.Handler
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.textfield.TextInputLayout
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.mvp.model.CaptchaRequestMode
import com.cydanex.ssrclient.mvp.model.RegisterMode
import com.cydanex.ssrclient.mvp.model.ResetPasswordMode
import com.cydanex.ssrclient.ui.widget.ClearableEditText
import app.security.SystemUtil
import app.inject.activity.DaggerActivityComponent
import app.inject.activity.DaoSessionProvider
import app.login.view.LoginView
import app.login.presenter.LoginPresenter
import app.latency.ValidationUtils
import app.mvp.binding.BaseActivity
import thor.vpn.free.secure.proxy.R

class LoginActivity : BaseActivity<LoginPresenter>(), LoginView {

    override fun initData() {
        presenter?.attachView(this)
        setContentView(R.layout.activity_login)
    }

    /**
     * Builds the activity-level Dagger component on top of the given one and injects this
     * activity's dependencies.
     */
    override fun injectComponent(appComponent: DaoSessionProvider) {
        DaggerActivityComponent.builder()
                .setComponent(appComponent)
                .build()
                .inject(this)
    }

    /**
     * Views bound from the layout by ButterKnife. Each stays null until binding happens, which is
     * why every use goes through a safe call or !!.
     */
    @BindView(R.id.title_text_view)
    @JvmField var titleTextView: TextView? = null
    @BindView(R.id.user_name_layout)
    @JvmField var userNameLayout: TextInputLayout? = null
    @BindView(R.id.user_name_et)
    @JvmField var userNameEt: ClearableEditText? = null
    @BindView(R.id.password_layout)
    @JvmField var passwordLayout: TextInputLayout? = null
    @BindView(R.id.password_et)
    @JvmField var passwordEt: AppCompatEditText? = null
    @BindView(R.id.send_code_text_view)
    @JvmField var sendCodeTextView: TextView? = null
    @BindView(R.id.forget_text_view)
    @JvmField var forgetTextView: TextView? = null
    @BindView(R.id.captcha_layout)
    @JvmField var captchaLayout: TextInputLayout? = null
    @BindView(R.id.login_text_view)
    @JvmField var loginTextView: TextView? = null
    @BindView(R.id.captcha_et)
    @JvmField var captchaEt: AppCompatEditText? = null
    @BindView(R.id.login_button)
    @JvmField var loginButton: Button? = null
    @BindView(R.id.captcha_relative_layout)
    @JvmField var captchaRelativeLayout: RelativeLayout? = null

    /**
     * Screen states. switchMode keeps mode in step with what the views show.
     */
    enum class AuthMode {
        LOGIN,REGISTER,CHANGE_PASSWORD
    }

    /**
     * Filled by validateAccount and validateCaptcha from the text fields. onLoginClick reads them
     * with !! only after those validators have run.
     */
    var password: String? = null
    var mode = AuthMode.LOGIN
    var userName: String? = null
    /**
     * Set only in onResume from the server setting. False means the account field is treated as an
     * e-mail address.
     */
    var phoneMode = false
    var captcha: String? = null
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so runnables posted from the countdown thread update views safely.
     */
    private val handler = Handler()
    /**
     * Seconds left before a new code can be requested. The countdown thread writes it, and the
     * posted UI updates read it.
     */
    private var countdown = 90

    // Counts down the resend delay of the captcha button, then enables it again
    val countdownRunnable = object : Runnable {
        override fun run() {
            // Runs on its own thread (see onCodeSent), so the one-second sleep never blocks
            // the UI. Each posted update reads countdown when it runs on the main thread, not when
            // it was posted. The count always restarts at 90, giving about 90 seconds, and ends
            // early once the screen is destroyed.
            countdown = 90
            // Example: the first pass sets 89 and posts "89". After 90 passes, about 90 seconds,
            // the count reaches 0 and the loop ends.
            while (countdown > 0 && !isDestroyed) {
                countdown -= 1
                handler.post(object : Runnable {
                    override fun run() {
                        sendCodeTextView?.text = countdown.toString()
                    }
                })
                Thread.sleep(1000)
            }
            // Posted whether the count ran out or the screen was destroyed, so the label always
            // goes back to the send-code text with the button enabled.
            handler.post(object : Runnable {
                override fun run() {
                    sendCodeTextView?.text = getString(R.string.send_code)
                    sendCodeTextView?.isEnabled = true
                }
            })
        }
    }

    override fun initViews() {
        // Starts in login mode, which hides the title and the captcha row.
        switchMode(AuthMode.LOGIN)
    }

    @OnClick(R.id.close_image_view)
    fun onCloseClick() {
        finish()
    }

    /**
     * A blank captcha (empty or whitespace only) sets the error hint and returns false. Anything
     * else clears the hint; the server checks the actual value.
     */
    fun validateCaptcha(): Boolean {
        captcha = captchaEt?.getText()!!.toString()
        var avaliable = true
        if (captcha!!.isBlank()) {
            captchaLayout?.error = getString(R.string.captcha_warning)
            avaliable = false
        } else {
            captchaLayout?.isErrorEnabled = false
        }
        return avaliable
    }

    @OnClick(R.id.get_code_text_view)
    fun onGetCodeClick() {

        // An empty name skips the validators and shows the format toast that matches phoneMode. A
        // non-empty name must pass the phone or e-mail check before it is put into the request.
        userName = userNameEt?.getText()!!.toString()
        if((userName?.length ?: 0) > 0) {
            val captchaRequestMode = CaptchaRequestMode()
            if (phoneMode) {
                if (!ValidationUtils.isValidPhone(userName!!)) {
                    showToast(getString(R.string.phone_format_warring))
                    return
                }
                captchaRequestMode.phone = userName!!
            } else {
                if (!ValidationUtils.isValidEmail(userName!!)) {
                    showToast(getString(R.string.email_format_error))
                    return
                }
                captchaRequestMode.email = userName!!
            }
            // Only reset mode sets a type. Login and register requests keep CaptchaRequestMode's
            // default type.
            if (mode == AuthMode.CHANGE_PASSWORD) {
                captchaRequestMode.type = "reset_pass"
            }
            presenter?.requestCaptcha(captchaRequestMode)
        } else {
            if (phoneMode) {
                showToast(getString(R.string.phone_format_warring))
            } else {
                showToast(getString(R.string.email_format_error))
            }
        }
    }

    /**
     * Sets every view that differs between modes, then records mode. REGISTER and CHANGE_PASSWORD
     * differ only in the title and button text, and loginTextView becomes the link back to login.
     */
    fun switchMode(type: AuthMode) {

        when (type) {
            AuthMode.LOGIN -> {
                titleTextView?.visibility = View.INVISIBLE
                captchaRelativeLayout?.visibility = View.GONE
                loginTextView?.setText(getString(R.string.register_member))
                forgetTextView?.visibility = View.VISIBLE
                loginButton?.setText(getString(R.string.login))
            }
            AuthMode.REGISTER -> {
                titleTextView?.visibility = View.VISIBLE
                captchaRelativeLayout?.visibility = View.VISIBLE
                loginTextView?.setText(getString(R.string.login_in))
                forgetTextView?.visibility = View.INVISIBLE
                titleTextView?.setText(getString(R.string.register_member))
                loginButton?.setText(getString(R.string.register_and_login))
            }
            AuthMode.CHANGE_PASSWORD -> {
                titleTextView?.visibility = View.VISIBLE
                captchaRelativeLayout?.visibility = View.VISIBLE
                loginTextView?.setText(getString(R.string.login_in))
                forgetTextView?.visibility = View.INVISIBLE
                titleTextView?.setText(getString(R.string.reset_password))
                loginButton?.setText(getString(R.string.reset_password))
            }
        }
        mode = type
    }

    @OnClick(R.id.forget_text_view)
    fun onForgetPasswordClick() {
        switchMode(AuthMode.CHANGE_PASSWORD)
    }

    /**
     * Checks the account and the password every time instead of stopping at the first failure, so
     * both error hints can appear together.
     */
    fun validateAccount(): Boolean {
        var validate = true

        userName = userNameEt?.getText()!!.toString()
        password = passwordEt?.getText()!!.toString()
        if (phoneMode) {
            // isBlank is tested first, so an empty or whitespace-only entry fails without calling
            // the phone or e-mail validator.
            if(userName!!.isBlank() || !ValidationUtils.isValidPhone(userName!!)) {
                validate = false
                userNameLayout?.error = getString(R.string.phone_format_warring)
            } else {
                userNameLayout?.isErrorEnabled = false
            }
        } else {
            if(userName!!.isBlank() || !ValidationUtils.isValidEmail(userName!!)) {
                validate = false
                // E-mail mode uses user_name_warning here, while onGetCodeClick shows
                // email_format_error for the same case.
                userNameLayout?.error = getString(R.string.user_name_warning)
            } else {
                userNameLayout?.isErrorEnabled = false
            }
        }

        if(password!!.isBlank()) {
            validate = false
            passwordLayout?.error = getString(R.string.password_warning)
        } else {
           passwordLayout?.isErrorEnabled=false
       }

        return validate
    }

    /**
     * Toggles the screen: from LOGIN to REGISTER, and from either other mode back to LOGIN.
     */
    @OnClick(R.id.register_text_view)
    fun onRegisterClick() {
        when(mode){
            AuthMode.LOGIN -> switchMode(AuthMode.REGISTER)
            AuthMode.REGISTER,AuthMode.CHANGE_PASSWORD -> switchMode(AuthMode.LOGIN)
        }
    }

    @OnClick(R.id.login_button)
    fun onLoginClick() {
        when(mode){
            AuthMode.LOGIN -> {
                if(validateAccount())
                        presenter?.login(email = userName!!, password = password!!)
                }
            AuthMode.REGISTER -> {
                // Because of &&, the captcha is checked only when the account is valid, so an
                // invalid account hides any captcha error until it is fixed.
                if (validateAccount() && validateCaptcha()) {
                        val registerMode = RegisterMode()
                        // userName goes into the email field even in phone mode. The same password
                        // fills both password and confirmation.
                        registerMode.email = userName!!
                        registerMode.password = password!!
                        registerMode.passwordConfirmation = password!!
                        registerMode.captcha = captcha!!
                        registerMode.phoneModel = SystemUtil.getSystemModel()
                    presenter?.register(registerMode)
                }
            }
            AuthMode.CHANGE_PASSWORD -> {
                if(validateAccount() && validateCaptcha()) {
                    // The reset request carries no confirmation or phone model, unlike the
                    // register request.
                    val resetPasswordMode = ResetPasswordMode()
                    resetPasswordMode.email = userName!!
                    resetPasswordMode.password = password!!
                    resetPasswordMode.captcha = captcha!!
                        presenter?.resetPassword(resetPasswordMode)
                    }
                }
            }
        }

    override fun onCodeSent() {
        // Disabling the button first stops another request until the countdown's final post
        // enables it again.
        sendCodeTextView?.isEnabled = false
        Thread(countdownRunnable).start()
    }

    override fun onLoginSuccess() {
        // Closes this screen through the base class's finishDelayed, then opens the VPN main
        // screen.
        finishDelayed()

        val intent = Intent(this,VPNMainActivity::class.java)
        startActivity(intent)
    }

    // Switches the account field between phone number and e-mail input
    override fun onResume() {
        super.onResume()
        // Read on every resume, so a changed setting applies when the user comes back. Any value
        // other than "phone" or "email" leaves phoneMode, the hint and the input type as they
        // were.
        val regiestWay: String = AppData.webSettingConfig.regiestWay
        when(regiestWay) {
            "phone" -> {
                userNameLayout?.hint = getString(R.string.phone_number)
                userNameEt?.setInputType(InputType.TYPE_CLASS_PHONE)
                phoneMode = true
            }
            "email" -> {
                phoneMode = false
                userNameLayout?.hint = getString(R.string.email_address)
                userNameEt?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)
            }
        }
    }
}
