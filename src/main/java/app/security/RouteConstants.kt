/*
 * Names the two routes. The default one makes the VPN service pass no --acl file to ss-local.
 */
package app.security

/** Route names; each is also the name of its acl file in the data dir ("<route>.acl"). */
object RouteConstants {
    val defaultRoute = "gfwlist"
    val bypassRoute = "bypass-lan-china"
}
