/*
 * Config read from JSON, with enable_version_code mapped to versionCode and base_url to baseUrl.
 */
package com.cydanex.ssrclient.mvp.model

import com.google.gson.annotations.SerializedName

class GitConfigModel {
    @SerializedName("enable_version_code")
    var versionCode: Int = 0

    @SerializedName("base_url")
    var baseUrl: String = ""
}
