/*
 * Request carrying oldVersion, which is 0 when the constructor is called without it.
 */
package com.cydanex.ssrclient.mvp.model

class GFWRequestModel(
    var oldVersion: Int = 0
)
