package app.version

/**
 * Compares dotted version names part by part as numbers, e.g. "1.49.1" against "1.50" gives a
 * negative result. A missing part counts as 0 and a part that is not a number as 0.
 */
object VersionComparator {
    fun compare(first: String, second: String): Int {
        val a = first.trim().split(".")
        val b = second.trim().split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }
}
