/*
 * Request body for an ad recharge; Gson writes each field under its @SerializedName snake_case
 * key, such as watch_time for watchTime.
 */
package com.cydanex.ssrclient.mvp.model

import com.google.gson.annotations.SerializedName

class AdRechargeRequestModel {
    @SerializedName("ad_name")
    var adName: String = ""

    @SerializedName("watch_time")
    var watchTime: Int = 0

    @SerializedName("verify_md5")
    var verifyMd5: String = ""

}
