package extractors

/** Deferred log text of the URL a video source redirected to; [kind] 1 is the only one used. */
class UrlEvent(private val value: String, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "redirected url: $value"
}
