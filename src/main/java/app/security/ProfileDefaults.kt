/*
 * Exposes the route a new profile starts with, always equal to RouteConstants.defaultRoute.
 */
package app.security

object ProfileDefaults {
    val ROUTE = RouteConstants.defaultRoute
}
