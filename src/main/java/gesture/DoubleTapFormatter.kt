package gesture

/**
 * Builds the double-tap log line: each label followed by its value.
 */
object DoubleTapFormatter {

    /** Joins firstLabel, first, secondLabel, second and tailLabel, left open for further appends. */
    @JvmStatic
    fun concatIntsAndStrings(first: Int, second: Int, firstLabel: String, secondLabel: String, tailLabel: String): StringBuilder =
        StringBuilder(firstLabel).append(first).append(secondLabel).append(second).append(tailLabel)
}
