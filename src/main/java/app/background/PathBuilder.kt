package app.background

/** Joins text parts into one string; a null part reads as "null". */
object PathBuilder {
    @JvmStatic
    fun join(first: String?, second: String?, third: String?): String = first + second + third
}
