/*
 * Groups seven mutable string fields into one header object, each one empty by default.
 */
package com.cydanex.ssrclient.mvp.model

class VPNHeader {
    var appVersion: String = ""
    var versionCode: String = ""
    var channel: String = ""
    var imei: String = ""
    var systemVersion: String = ""
    var platform: String = ""
    var token: String = ""
}
