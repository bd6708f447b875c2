package status

/**
 * Deferred log text for a video whose page cache no longer takes a parse result; [kind] 1 only.
 */
class ParseStatus(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "handleVideo: page can not parse now, skip"
}
