/*
 * Holds one server entry's settings as mutable fields with defaults: id -1, port 13218, method
 * chacha20-ietf, protocol origin, obfs plain, gostProtocol relay+wss, loadNodes None and isGost
 * false.
 */
package com.cydanex.ssrclient.mvp.model

class ProfileServer {
    var id: Long = -1
    var flag: String = ""
    var name: String = "unknown"
    var ip: String = ""
    var method: String = "chacha20-ietf"
    var protocol: String = "origin"
    var protoparam: String = ""
    var obfs: String = "plain"
    var obfsparam: String = ""
    var port:Int = 13218
    var passwd: String = ""
    var bandUsed: Float = 0f
    var gostProtocol: String = "relay+wss"
    var loadNodes: String = "None"
    var label: String = ""
    var vip: Int = 0
    var isGost: Boolean = false
}
