/*
 * Holds one message entry with title, link, type, time and body strings, plus a read flag that
 * starts false.
 */
package com.cydanex.ssrclient.mvp.model

class AdModel {
    var title: String = ""
    var msgLink: String = ""
    var msgType: String = ""
    var msgTime: String = ""
    var contents: String = ""
    var read: Boolean = false
}
