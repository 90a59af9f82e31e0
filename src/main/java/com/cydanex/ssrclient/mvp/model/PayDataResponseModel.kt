/*
 * Holds a code, status and message, all non-null, with zero or empty defaults.
 */
package com.cydanex.ssrclient.mvp.model

class PayDataResponseModel {
    var code = 0
    var status = 0
    var message = ""
}
