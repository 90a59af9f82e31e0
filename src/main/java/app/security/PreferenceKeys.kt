/*
 * Maps each setting to the literal key it is stored under. Code must read and write through these
 * properties so both sides agree. Changing a value leaves settings already saved under the old key
 * unread.
 */
package app.security

/** Names of the settings ClientApplication keeps in the default SharedPreferences. */
object PreferenceKeys {
    /** UDP relay on/off. */
    val udpDnsKey = "isUdpDns"
    /** Per-app proxy on/off. */
    val proxyAppsKey = "isProxyApps"
    /** Id of the profile of the current connection. */
    val currentConnectProfileIdKey = "currentConnectProfileId"
    /** Comma list of the packages the per-app proxy applies to. */
    val proxiedAppsKey = "proxiedApps"
    val configVersionKey = "configVersion"
    /** Profile the user picked; -1 = auto. */
    val selectedProfileIdKey = "profileId"
    /** Route (acl) used by every profile. */
    val routeKey = "route"
    val collateKey = "collate"
    val noticeEnabledKey = "isNoticeEnabled"
    val modeEnabledKey = "isModeEnabled"
}
