/*
 * Holds one packageName string, empty until set.
 */
package com.cydanex.ssrclient.mvp.model

class GooglePlayParams {
    var packageName: String = ""
}
