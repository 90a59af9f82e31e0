/*
 * Holds an integer version and a file URL, zero and empty by default.
 */
package com.cydanex.ssrclient.mvp.model

class GFWListInfo {
    var version: Int = 0
    var fileUrl: String = ""
}
