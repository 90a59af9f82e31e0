/*
 * FAQ entry; Gson maps the ico, question and answer JSON keys onto iconUrl, title and content.
 */
package com.cydanex.ssrclient.mvp.model

import com.google.gson.annotations.SerializedName

class FaqData {
    @SerializedName("ico")
    var iconUrl: String = ""//角标;
    @SerializedName("question")
    var title: String = ""//标题;
    @SerializedName("answer")
    var content: String = ""//答案;
}
