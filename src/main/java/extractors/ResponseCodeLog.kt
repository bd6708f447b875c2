package extractors

import okhttp3.Response

/** Deferred log text of a metadata request's URL and status code; [kind] 1 is the only one used. */
class ResponseCodeLog(private val value: Response, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "metadata response: ${value.request.url}, code: ${value.code}"
}
