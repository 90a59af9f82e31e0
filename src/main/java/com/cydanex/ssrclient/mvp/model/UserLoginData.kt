package com.cydanex.ssrclient.mvp.model

class UserLoginData {
    var isAccountLogin:Boolean = false
    var account: String = ""
    var password: String = ""
    /**
     * way sets isAccountLogin; all three fields are overwritten in one call.
     */
    fun setData(way: Boolean,account: String, password: String) {
        this.isAccountLogin = way
        this.account = account
        this.password = password
    }
}
