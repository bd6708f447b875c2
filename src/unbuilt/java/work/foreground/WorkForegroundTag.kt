package work.foreground

object WorkForegroundTag {
    /**
     * Exposed to Java as a static field; the value is computed once when the object loads.
     */
    @JvmField
    val TAG: String = n2.p_2.g("WorkForegroundRunnable")
}
