/*
 * Holds a base64 string plus hash, sensitive and code strings, all empty by default.
 */
package com.cydanex.ssrclient.mvp.model

class Captcha {
    var base64: String = ""
    var hash: String = ""
    var sensitive: String = ""
    var code: String = ""
}
