/*
 * Starts one child process from an argument list and hands its merged output to StreamLogger; stop
 * destroys that process.
 */
package app.latency

import app.security.Logger

/**
 * Runs one native program (argv in cmd) in the background, logging its output, until stop().
 * A program that cannot be started is only logged.
 */
class ProcessRunner(private val cmd: MutableList<String>) {
    private var process: Process? = null

    fun start(): ProcessRunner {
        try {
            // Merging stderr into stdout lets one StreamLogger read both streams.
            val p = ProcessBuilder(cmd).redirectErrorStream(true).start()
            process = p
            StreamLogger(p.inputStream, "ProcessRunner").start()
        } catch (e: Exception) {
            Logger.logError("ProcessRunner", "start " + cmd.firstOrNull() + ": " + e.message)
        }
        return this
    }

    fun stop() {
        // Calling stop again, or before a successful start, does nothing.
        process?.destroy()
        process = null
    }
}
