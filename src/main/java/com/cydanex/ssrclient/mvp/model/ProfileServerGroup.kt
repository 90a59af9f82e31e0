/*
 * Pairs a country string with a nullable list of ProfileServer entries, which is null by default.
 */
package com.cydanex.ssrclient.mvp.model

class ProfileServerGroup {
    var country: String = ""
    var data:ArrayList<ProfileServer>? = null
}
