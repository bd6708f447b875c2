/*
 * Runs OkHttp requests synchronously on the shared HttpClient and wraps the outcomes in
 * FetchResult, with response headers mapped by HeaderMapper. An HTTP error keeps the server's
 * status code and message. An empty body gives 4441 and a successful parse gives 2000. A parser
 * BaseParseException keeps its own code, and any other parser exception gives 5552. Exceptions
 * raised outside the parser go through errResult with a code from ErrorMapper. The companion also
 * flattens node trees, compares nullable values and runs blocks on the IO dispatcher.
 */
package app.net

import app.media.ErrorMapper
import builders.CollectingList
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.synerix.android.ump.base.exception.BaseParseException
import fetch.FetchResult
import fetch.HeaderMapper
import network.HttpClient
import okhttp3.Request as HttpRequest
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nodes.EmittingNode
import nodes.EmptyNode
import nodes.HeadNode
import nodes.ItemsNode
import nodes.StaticContentProvider
import nodes.ValueNode
import nodes.WrapperNode
import parse.ResponseParser
import metrics.adapters.FileNameUtils

/**
 * Every MaxAdListener callback is empty, so subclasses override only the ones they need.
 */
open class HttpResultHelper : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {
    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdLoadFailed(adId: String, error: MaxError) {
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    }

    companion object {
        // Walks the node tree and adds every leaf value to acc.
        @JvmStatic
        fun <T> collect(acc: CollectingList<T>, node: StaticContentProvider) {
            // Node types not matched here add nothing. Leaves are added depth-first in tree order.
            when (node) {
                is ValueNode -> acc.add(node.value as T)
                is ItemsNode -> node.items.forEach { collect(acc, it) }
                is EmptyNode -> Unit
                is WrapperNode -> collect(acc, node.value)
                is HeadNode -> {
                    // A HeadNode contributes its head before each element of head2d.
                    collect(acc, node.head)
                    node.head2d.forEach { collect(acc, it) }
                }

                is EmittingNode -> collect(acc, node.emitted)
            }
        }

        // Null sorts before any non-null value.
        @JvmStatic
        fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
            // The identity check comes first, so two nulls give 0. For example, (null, 5) gives -1
            // and (5, null) gives 1.
            if (first === second) return 0
            if (first == null) return -1
            if (second == null) return 1
            // The second value must be of a type the first can compare against.
            return (first as Comparable<Any>).compareTo(second)
        }

        /**
         * The message is built by FileNameUtils.concat from "[", the code, "]" and the text. Data
         * is null and the final URL is empty.
         */
        @JvmStatic
        fun buildResult(
            source: String,
            code: Int,
            message: String,
            payload: HashMap<String?, String?>,
        ): FetchResult<Any?> =
            FetchResult(source, code, FileNameUtils.concat("[", code, "]", message), null, payload, "")

        /**
         * The caller suspends until the block finishes on Dispatchers.IO, and any exception the
         * block throws reaches the caller.
         */
        @JvmStatic
        suspend fun <T> runOnIo(block: () -> T): T =
            withContext(Dispatchers.IO) { block.invoke() }

        /**
         * Carries an empty header map.
         */
        @JvmStatic
        fun errResult(code: Int, url: String, message: String): FetchResult<Any?> =
            buildResult(url, code, message, payload = HashMap<String?, String?>())

        /** [errResult] under the caller's result type; its data is always null. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> failure(code: Int, url: String, message: String): FetchResult<T> =
            errResult(code, url, message) as FetchResult<T>

        // Like handleParse, but the parser also receives the URL of the final (possibly redirected) request.
        @JvmStatic
        fun doDirectGet(request: HttpRequest, compute: ResponseParser): FetchResult<Any?> {
            // The requested URL is captured before the call, so every result, including the catch
            // path, reports it.
            val url = request.url.toString()
            try {
                // use closes the response on each early return.
                HttpClient.client.newCall(request).execute().use { resp ->
                    val headers = resp.headers
                    // Response.request is the last request OkHttp made, so after redirects this
                    // can differ from url.
                    val finalUrl = resp.request.url.toString()
                    // Only 2xx responses get past this check; others return without reading the
                    // body.
                    if (!resp.isSuccessful) {
                        return buildResult(url, resp.code, resp.message, HeaderMapper.toMap(headers))
                    }

                    // string() reads the whole body; a null or empty body returns 4441.
                    val body = resp.body?.string()
                    if (body.isNullOrEmpty()) {
                        return buildResult(
                            url,
                            4441,
                            "Http message=" + resp.message + ", body is empty",
                            HeaderMapper.toMap(headers)
                        )
                    }

                    return try {
                        // On success, both the parsed value and finalUrl go into the result.
                        val parsed = compute.invoke(body, finalUrl)
                        FetchResult(url, 2000, "success", parsed, HeaderMapper.toMap(headers), finalUrl)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A BaseParseException supplies its own code; any other exception maps to
                        // 5552.
                        if (e is BaseParseException) {
                            FetchResult(url, e.code, e.message.orEmpty(), null, HeaderMapper.toMap(resp.headers), finalUrl)
                        } else {
                            FetchResult(url, 5552, e.message.orEmpty(), null, HeaderMapper.toMap(resp.headers), finalUrl)
                        }
                    }
                }
            } catch (e: Exception) {
                // This catches failures from execute() and from reading the body. For example, a
                // BaseParseException keeps its code and other exceptions get ErrorMapper's code.
                // The message is built from the bracketed class name and the exception message.
                return errResult(
                    if (e is BaseParseException) e.code else ErrorMapper.errorCodeOf(e),
                    url,
                    FileNameUtils.concat("[", e.javaClass.simpleName, "]", e.message)
                )
            }
        }

        /**
         * Same flow and codes as doDirectGet, but the parser sees only the body text, and parser
         * failures are not printed.
         */
        @JvmStatic
        fun handleParse(request: HttpRequest, block: (String) -> Any?): FetchResult<Any?> {
            val url = request.url.toString()
            try {
                HttpClient.client.newCall(request).execute().use { resp ->
                    val headers = resp.headers
                    if (!resp.isSuccessful) {
                        return buildResult(url, resp.code, resp.message, HeaderMapper.toMap(headers))
                    }
                    val text = resp.body?.string()
                    if (text.isNullOrEmpty()) {
                        return buildResult(
                            url,
                            4441,
                            "Http message=" + resp.message + ", body is empty",
                            HeaderMapper.toMap(headers)
                        )
                    }
                    return try {
                        val parsed = block.invoke(text)
                        // This constructor omits the final URL, so redirects are not reported.
                        FetchResult(url, 2000, "success", parsed, HeaderMapper.toMap(headers))
                    } catch (e: Exception) {
                        if (e is BaseParseException) {
                            FetchResult(url, e.code, e.message.orEmpty(), null, HeaderMapper.toMap(headers))
                        } else {
                            FetchResult(url, 5552, e.message.orEmpty(), null, HeaderMapper.toMap(headers))
                        }
                    }
                }
            } catch (e: Exception) {
                return errResult(
                    if (e is BaseParseException) e.code else ErrorMapper.errorCodeOf(e),
                    url,
                    FileNameUtils.concat("[", e.javaClass.simpleName, "]", e.message)
                )
            }
        }
    }
}
