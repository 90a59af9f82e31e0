/*
 * Holds mutable phone, hash and captcha strings, each one empty by default.
 */
package com.cydanex.ssrclient.mvp.model

class SmsRequestMode {
    var phone: String = ""
    var hash: String = ""
    var captcha: String = ""
}
