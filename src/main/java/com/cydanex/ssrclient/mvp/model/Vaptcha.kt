/*
 * Wraps a single mutable vid string, which is empty by default.
 */
package com.cydanex.ssrclient.mvp.model

class Vaptcha {
    var vid: String = ""
}
