/*
 * Request fields type, email and phone, each an empty string until the caller sets it.
 */
package com.cydanex.ssrclient.mvp.model

class CaptchaRequestMode {
    var type: String = ""
    var email: String = ""
    var phone: String = ""
}
