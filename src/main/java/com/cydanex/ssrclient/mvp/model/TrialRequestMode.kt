/*
 * Holds mutable phoneModel and imei strings, both empty by default.
 */
package com.cydanex.ssrclient.mvp.model

class TrialRequestMode {
    var phoneModel: String = ""
    var imei: String = ""
}
