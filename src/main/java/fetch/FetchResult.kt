package fetch

/**
 * Outcome of one parse or HTTP fetch of [url]. [code] 2000 means success and [data] holds the
 * parsed value; any other code is a failure described by [msg]. [headers] are the response
 * headers when a response came back; [extraInfo] is extra text carried along (e.g. the final
 * URL after redirects).
 */
data class FetchResult<T>(
    val url: String?,
    val code: Int,
    var msg: String,
    val data: T?,
    val headers: Map<String?, String?>? = null,
    var extraInfo: String? = null,
) {
    /** Same as [msg]. */
    var message: String
        get() = msg
        set(value) {
            msg = value
        }
}
