/*
 * Version check request whose appName is read from ApiConfig.Companion.appName() as each instance
 * is created.
 */
package com.cydanex.ssrclient.mvp.model

import app.crash.ApiConfig

class CheckAppVersionRequestModelV3 {
    var appName: String = ApiConfig.Companion.appName()
}
