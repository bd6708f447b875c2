/*
 * Log message built on each invoke, reporting the startup duration between two dashed lines; the
 * closing line has no trailing newline.
 */
package billing.core

class StartupSuccessMessage(val durationMs: Long) : () -> Any {
    override fun invoke(): Any =
        buildString {
            appendLine(
                "------------------------------------------------------"
            )
            appendLine("Startup succeed, take ${durationMs}ms")
            append(
                "------------------------------------------------------"
            )
        }
}
