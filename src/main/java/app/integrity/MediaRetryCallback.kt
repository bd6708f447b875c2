/*
 * OkHttp callback for a retried media request. On success it logs analytics, wraps the raw
 * response in a Retrofit success with a null body, and passes it to MediaFetcher.handleResponse
 * with the original key, URL, headers and callback. A transport failure or a non-2xx status logs a
 * fail event, reports to Logger2 and calls callback.onFailure.
 */
package app.integrity

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import android.os.Bundle
import analytics.Analytics
import app.util3.EventAgent
import app.util3.UrlClassifier
import app.webview.LazyWebLogMessage
import logging.Logger2
import video.download.parse.ParseCallback
import java.io.IOException

internal class MediaRetryCallback(
    private val url: String,
    private val key: String,
    private val headers: HashMap<String, String>,
    private val callback: ParseCallback
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        val args = Bundle()
        args.putString("type", "-1")
        EventAgent.logEventWithFirstFlag("tech_common_parse_retry_get_media_fail", args)
        UrlClassifier.extractHost(url)
        callback.onFailure()
        Logger2.sendError(ErrorMessage(0, key, e))
    }

    override fun onResponse(call: Call, response: Response) {
        val successStatus = response.isSuccessful
        Logger2.send(RetryMediaLinkSuccessMessage(successStatus, key))
        if (successStatus) {
            Analytics.logEvent("tech_common_parse_retry_get_media_succ")
            MediaFetcher.handleResponse(
                key,
                url,
                callback,
                retrofit2.Response.success(null, response),
                headers
            )
            // The response is closed as soon as handleResponse returns, so any reading of it must
            // finish by then.
            response.close()
            return
        }
        val args = Bundle()
        // For example, a 404 reply logs type "404", while a transport failure in onFailure logs
        // "-1".
        args.putString("type", response.code.toString())
        EventAgent.logEventWithFirstFlag("tech_common_parse_retry_get_media_fail", args)
        response.headers["Content-Type"]
        UrlClassifier.extractHost(url)
        callback.onFailure()
        Logger2.send(LazyWebLogMessage(response, 1))
        response.close()
    }
}
