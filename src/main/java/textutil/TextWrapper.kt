package textutil

/** Puts [text] between [prefix] and [suffix], e.g. HTML tags around a label. */
object TextWrapper {
    fun wrap(prefix: String, text: String, suffix: String): String = prefix + text + suffix
}
