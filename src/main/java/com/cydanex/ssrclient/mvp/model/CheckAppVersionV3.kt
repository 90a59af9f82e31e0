/*
 * Version check result with numeric and string versions, a download URL, a channel and a Google
 * Play flag.
 */
package com.cydanex.ssrclient.mvp.model

class CheckAppVersionV3 {
    var intVersion: Int = 0
    var latestVersion: String = ""
    var downUrl: String = ""
    var channel: String = ""
    var isGooglePlay: Boolean = false
}
