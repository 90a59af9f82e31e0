/*
 * Carries a single logText string, which stays empty unless the constructor is given one.
 */
package com.cydanex.ssrclient.mvp.model

class UserLogRequest(var logText:String = "")
