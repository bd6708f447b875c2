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
        val output = BufferedReader(InputStreamReader(process.inputStream)).use { it.readText() }
        process.waitFor()
        return CommandResult(output.trimEnd('\n'))
    }
}
