package app.security

object ProfileDefaults {
    val FLAG = RouteConstants.defaultRoute
}
