package app.anr

import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Runs a shell command line (pipes allowed) through `sh -c` and gives back what it printed.
 */
object ShellUtils {

    class CommandResult(val successMsg: String)

    fun execCommand(command: String): CommandResult {
        val process = Runtime.getRuntime().exec(arrayOf("sh", "-c", command))
        try {
            process.outputStream.close()
            val errDrain = Thread { process.errorStream.use { it.readBytes() } }
            errDrain.start()
            val output = BufferedReader(InputStreamReader(process.inputStream)).use { it.readText() }
            process.waitFor()
            errDrain.join()
            return CommandResult(output.trimEnd('\n'))
        } finally {
            process.destroy()
        }
    }
}
