/*
 * Holds mutable registration form strings, each one empty by default.
 */
package com.cydanex.ssrclient.mvp.model

class RegisterMode {
    var email: String = ""
    var password: String = ""
    var passwordConfirmation: String = ""
    var captcha: String = ""
    var phoneModel:String = ""
}
