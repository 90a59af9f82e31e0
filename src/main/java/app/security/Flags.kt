package app.security

object Flags {
    private val one = 1
    private val two = 2

    fun getOne(): Int {
        return one
    }
    fun getTwo(): Int {
        return two
    }

}
