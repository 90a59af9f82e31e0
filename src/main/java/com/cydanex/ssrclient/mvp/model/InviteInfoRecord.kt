/*
 * Groups a list of invite entries with two totals; the list stays null until it is assigned.
 */
package com.cydanex.ssrclient.mvp.model

class InviteInfoRecord {

    var totalNum: Int = 0

    var totalGetTime: Int = 0

    var invite: ArrayList<InviteInfo>? = null
}
