package app.util

// Runnable that invokes the wrapped function
class ActionRunnable(val function: () -> Unit) : Runnable {
    /**
     * Exceptions from function reach whoever runs this.
     */
    override fun run() {
        function()
    }
}
