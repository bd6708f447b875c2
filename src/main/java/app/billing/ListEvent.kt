package app.billing

/** Deferred log text of a parsed media list; [kind] 2 logs the list's size. */
class ListEvent(private val value: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "parsed media list, size: " + (value as List<*>).size
}
