/*
 * Retrofit callback for a media request started at startTime. For an isAdult key, a
 * ProtocolException whose message embeds an https URL is treated as a redirect and fetched again
 * through MediaFetcher.fetchFileHeader. Other failures are reported, fail the parse callback, and
 * post a form with the key and the truncated error unless the key equals MediaFetcher.cachedUrl.
 * Responses are passed to handleResponseBytes on the IO dispatcher.
 */
package app.integrity

import okhttp3.FormBody
import okhttp3.ResponseBody
import app.diagnostics.DiagnosticsWrapper
import app.util3.UrlClassifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import video.download.parse.ParseCallback
import java.net.ProtocolException

internal class TokenRequestCallback(
    private val startTime: Long,
    private val key: String,
    private val url: String,
    private val payload: String?,
    private val headers: HashMap<String, String>,
    private val callback: ParseCallback
) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
        if (UrlClassifier.isAdult(key) && e is ProtocolException) {
            val msg = e.message
            if (msg != null) {
                val startIndex = msg.indexOf("https://")
                val endIndex = msg.indexOf("HTTP/1.1")
                // The redirect target is only usable when both markers are present
                if (startIndex >= 0 && endIndex > startIndex) {
                    val newUrl = msg.substring(startIndex, endIndex)
                    MediaFetcher.fetchFileHeader(startTime, url, newUrl, payload, headers, callback)
                    return
                }
            }
        }
        val errMsg = e.message ?: "onFailure"
        MediaFetcher.reportDownloadFailure(url, key, payload, errMsg)
        UrlClassifier.extractHost(url)
        callback.onFailure()
        // cachedUrl holds the last failed key, so repeated failures for the same key send only one
        // form post in a row.
        if (key != MediaFetcher.cachedUrl) {
            val exMsg = e.toString()
            val sanitizedMsg = DiagnosticsWrapper.truncate(120, exMsg)
            // The form post is fire-and-forget, and its outcome is never examined.
            val dummyCb = NoopCallback()
            val formBuilder = FormBody.Builder()
            formBuilder.add("entry.886025857", key)
            formBuilder.add("entry.1524693834", sanitizedMsg)
            val formAction = MediaFetcher.getApiService()
                .postForm("https://docs.google.com/forms/u/0/d/e/FORM_ID_PLACEHOLDER/formResponse", formBuilder.build())
            formAction.enqueue(dummyCb)
        }
        MediaFetcher.cachedUrl = key
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // GlobalScope ties the read to no lifecycle, and it runs on the IO dispatcher after this
        // callback has returned.
        GlobalScope.launch(
            Dispatchers.IO,
            block = ResponseByteHandler(
                apiResponse = response,
                adultKey = key,
                adultUrl = url,
                headers = headers,
                parseCallback = callback,
                requestStartTime = startTime,
                payload = payload,
                startOffset = null
            )
        )
    }

    /**
     * Discards both the success and the failure of the form post.
     */
    internal class NoopCallback : Callback<Void> {
        override fun onFailure(call: Call<Void>, e: Throwable) {}
        override fun onResponse(call: Call<Void>, response: Response<Void>) {}
    }
}

/**
 * The block that reads the ranged reply on the IO dispatcher; startOffset is not used.
 */
private fun ResponseByteHandler(
    apiResponse: Response<ResponseBody>,
    adultKey: String,
    adultUrl: String,
    headers: HashMap<String, String>,
    parseCallback: ParseCallback,
    requestStartTime: Long,
    payload: String?,
    startOffset: Long?
): suspend CoroutineScope.() -> Unit = {
    handleResponseBytes(this, apiResponse, adultKey, adultUrl, headers, parseCallback, requestStartTime, payload)
}
