/*
 * Holds process-wide session state in one singleton: the signed-in user and its token, the
 * logged-in profile, login details, the VPN header, web settings, selected item ids and the
 * connection status. The two annotated fields carry data names for that library.
 */
package com.cydanex.ssrclient

import app.security.StateCodes
import com.cydanex.ssrclient.database.AuthUser
import com.cydanex.ssrclient.mvp.model.User
import com.cydanex.ssrclient.mvp.model.UserLoginData
import com.cydanex.ssrclient.mvp.model.VPNHeader
import com.cydanex.ssrclient.mvp.model.WebSettingConfig
import com.thirtydegreesray.dataautoaccess.annotation.AutoAccess
import java.util.HashSet

object AppData {

    @AutoAccess(dataName = "appData_authUser")
    var authUser: AuthUser? = null
    /**
     * Read again on each access, and null whenever no auth user is set.
     */
    val authToken: String? get() = authUser?.getToken()

    @AutoAccess(dataName = "appData_loggedUser")
    var loggedUser: User? = null

    var loggedIn: Boolean = false
    val vpnHeader = VPNHeader()
    var webSettingConfig = WebSettingConfig()
    val userLoginData = UserLoginData()
    val selectedItems = HashSet<String>()
    var connectStatus = StateCodes.four
    val lock = Any()
}
