/*
 * Wraps a nullable payload of type T with status, code and message.
 */
package com.cydanex.ssrclient.mvp.model

class HttpResponseMode<T> {

    var data: T? = null

    var status: String? = null

    var code: Int = 0

    var message: String? = null
}
