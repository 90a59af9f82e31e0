/*
 * Carries one outTradeNo string, which is empty by default.
 */
package com.cydanex.ssrclient.mvp.model

class PayCheckRequestMode(var outTradeNo: String = "")
