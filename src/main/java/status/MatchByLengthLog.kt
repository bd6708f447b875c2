package status

/** Deferred log text for a refresh that matches the format by content length; [kind] 1 only. */
class MatchByLengthLog(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "no itag, find by content length"
}
