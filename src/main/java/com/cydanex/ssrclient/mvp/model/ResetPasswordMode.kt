/*
 * Holds mutable email, password and captcha strings, each one empty by default.
 */
package com.cydanex.ssrclient.mvp.model

class ResetPasswordMode {
    var email: String = ""
    var password: String = ""
    var captcha: String = ""
}
