/*
 * Carries an email, a password and a phone model, each defaulting to an empty string.
 */
package com.cydanex.ssrclient.mvp.model

class AuthRequestMode {
    var email: String = ""
    var password: String = ""
    var phoneModel: String = ""
}
