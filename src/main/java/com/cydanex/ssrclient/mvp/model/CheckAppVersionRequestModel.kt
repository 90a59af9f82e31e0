/*
 * Version check request that defaults platform to "android" and channel to "GW" and leaves the
 * other fields for the caller.
 */
package com.cydanex.ssrclient.mvp.model

class CheckAppVersionRequestModel {
    var versionCode: Int = 0
    var platform: String = "android"
    var channel: String = "GW"
    var appVersion: String = ""
    var systemVersion: String = ""
    var imei: String = ""
}
