/*
 * Holds a flags string and an svgUrl, both empty by default.
 */
package com.cydanex.ssrclient.mvp.model

class FlagModel {
    var flags: String = ""
    var svgUrl: String = ""
}
