/*
 * Holds pagination metadata: current and last page, page size and total count, read from
 * snake_case keys.
 */
package com.cydanex.ssrclient.mvp.model

import com.google.gson.annotations.SerializedName

class Meta {

    @SerializedName("current_page")
    var currentPage: Int = 0

    @SerializedName("last_page")
    var lastPage: Int = 0

    @SerializedName("per_page")
    var perPage: Int = 0

    var total: Int = 0
}
