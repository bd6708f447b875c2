package evaluation

/**
 * Outcome of one script run: the value the script returned, the whole run time in ms and the part of it
 * spent in network calls made by the script.
 */
data class EvalResult(
    val result: Any?,
    val costTime: Long,
    val networkCostTime: Long
)
