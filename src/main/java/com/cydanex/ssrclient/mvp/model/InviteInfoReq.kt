/*
 * Wraps one nullable invite code, which is empty by default.
 */
package com.cydanex.ssrclient.mvp.model

class InviteInfoReq(var inviteCode: String? = "")
