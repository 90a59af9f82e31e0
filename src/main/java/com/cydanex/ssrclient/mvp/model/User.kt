/*
 * Holds mutable user account fields with zero, false or empty defaults; expiredDate and
 * flowRemaining are strings, and totalTransfer is a Long.
 */
package com.cydanex.ssrclient.mvp.model

class User {
    var id: Long = 0
    var username: String = ""
    var email: String = ""
    var subUrl: String = ""
    var vip: Int = 0
    var status: Int = 0
    var expiredDate: String = ""
    var inviteCode: String = ""
    var inviteUrl: String = ""
    var inviteBy: String = ""
    var flowRemaining: String = ""
    var isTrial: Boolean = false
    var paidUser: Boolean = false
    var timeRemaining: Int = 0
    var totalTransfer: Long = 0
}
