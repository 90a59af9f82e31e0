/*
 * Runs a list of command lines in a single shell process. The shell's output is read and then
 * discarded.
 */
package app.shell

import app.security.Logger
import java.io.File

/** Runs shell command lines. */
object CommandRunner {
    /** Runs the lines in one root shell; on a device without su, in a plain shell with the app's rights. */
    object Root {
        /**
         * Probed once, when Root is first used. The first su path that exists wins. With none
         * present, "sh" runs the lines with the app's own rights.
         */
        private val su: String = listOf("/system/xbin/su", "/system/bin/su", "/sbin/su").firstOrNull { File(it).exists() } ?: "sh"

        fun run(commands: List<String>) {
            try {
                // Merging stderr into stdout leaves one stream to drain, so a full stderr pipe
                // cannot stall the shell.
                val process = ProcessBuilder(su).redirectErrorStream(true).start()
                process.outputStream.bufferedWriter().use { writer ->
                    for (command in commands) {
                        writer.write(command)
                        writer.newLine()
                    }
                    // The trailing exit, plus closing the writer when use ends, lets the shell
                    // terminate after the last line.
                    writer.write("exit")
                    writer.newLine()
                }
                // Reads all output to its end so the child never blocks on a full pipe before
                // waitFor.
                process.inputStream.readBytes()
                // The exit code is ignored, so a failing command does not make run() fail.
                process.waitFor()
            } catch (e: Exception) {
                // Any start, write or wait error is logged and swallowed, so callers never see an
                // exception.
                Logger.logError("CommandRunner", "" + e.message)
            }
        }
    }
}
