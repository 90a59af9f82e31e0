/*
 * Version info holding title, content, platform, latest version and app URL strings.
 */
package com.cydanex.ssrclient.mvp.model

class CheckAppVersion {
    var title: String = ""
    var content: String = ""
    var platform: String = ""
    var latestVersion: String = ""
    var appUrl: String = ""
}
