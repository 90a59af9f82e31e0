/*
 * Gives each native program one fixed file name that other code refers to by property.
 */
package app.security

/** File names of the native programs installed into the data dir. */
object BinaryNames {
    val ssLocal = "ss-local"
    val ssTunnel = "ss-tunnel"
    val pdnsd = "pdnsd"
    val redsocks = "redsocks"
    val tun2socks = "tun2socks"
    val proxychains = "proxychains"
}
