package app.security

object StateCodes {
    private val one: Int = 1
    private val two: Int = 2
    private val three: Int = 3
    private val four: Int = 4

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
