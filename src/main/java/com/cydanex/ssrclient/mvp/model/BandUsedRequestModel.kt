/*
 * Request body that lists ids as strings, starting from an empty list.
 */
package com.cydanex.ssrclient.mvp.model

class BandUsedRequestModel {
    var id: ArrayList<String> = arrayListOf()
}
