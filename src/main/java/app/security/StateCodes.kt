/*
 * Holds four fixed integers, exposed as static fields, as getters and through an instance alias.
 */
package app.security

object StateCodes {
    @JvmField val one: Int = 1
    @JvmField val two: Int = 2
    @JvmField val three: Int = 3
    @JvmField val four: Int = 4
    val instance: StateCodes get() = this

    fun getOne(): Int {
        return one
    }
    fun getTwo(): Int {
        return two
    }

    fun getThree(): Int {
        return three
    }

    fun getFour(): Int {
        return four
    }

}
