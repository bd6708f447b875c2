package app.diagnostics

/** Text helpers for diagnostics sent off the device. */
object DiagnosticsWrapper {
    /** The first [maxLength] characters of [text], or all of it when it is shorter. */
    fun truncate(maxLength: Int, text: String): String = text.take(maxLength)
}
