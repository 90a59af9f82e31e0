/*
 * Holds two fixed integers, exposed as static fields, as getters and through an instance alias.
 */
package app.security

object Flags {
    @JvmField val one = 1
    @JvmField val two = 2
    val instance: Flags get() = this

    fun getOne(): Int {
        return one
    }
    fun getTwo(): Int {
        return two
    }

}
