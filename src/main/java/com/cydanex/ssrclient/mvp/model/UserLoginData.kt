package com.cydanex.ssrclient.mvp.model

class UserLoginData {
    var isAccountLogin:Boolean = false
    var account: String = ""
    var password: String = ""
    /**
     * accountLogin sets isAccountLogin; all three fields are overwritten in one call.
     */
    fun setData(accountLogin: Boolean,account: String, password: String) {
        this.isAccountLogin = accountLogin
        this.account = account
        this.password = password
    }
}
