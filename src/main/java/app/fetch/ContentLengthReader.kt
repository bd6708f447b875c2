/*
 * Finds the byte size of a media entry with a single URL by sending a ranged GET with the entry's
 * Referer and User-Agent, then reading the response headers. readContentLength prefers
 * Content-Length, falls back to the total in Content-Range, and returns -1 when neither parses.
 * probeSize returns -2 for entries with other than one URL or for a non-2xx status, and records
 * the content type on success.
 */
package app.fetch

import app.downloader.parse.ParseInfo
import logging.Logger2
import network.HttpClient
import okhttp3.Request
import okhttp3.Response

class ContentLengthReader {
    companion object {
        @JvmStatic
        fun readContentLength(response: Response): Long {
            val headers = response.headers
            val rawLength = headers["Content-Length"]
            // A malformed or negative value such as "12a" or "-5" ends up below zero instead of
            // throwing, which sends control to the Content-Range fallback.
            var contentLength = if (rawLength != null) {
                try {
                    rawLength.toLong()
                } catch (e: NumberFormatException) {
                    -1L
                }
            } else {
                -1L
            }
            if (contentLength < 0L) {
                // "Content-Range: bytes start-end/total" carries the full size after the slash.
                var rangeLength = -1L
                val contentRange = headers["Content-Range"]
                if (contentRange != null) {
                    val total = contentRange.split("/").lastOrNull()
                    if (total != null) {
                        try {
                            rangeLength = total.toLong()
                        } catch (e: NumberFormatException) {
                        }
                    }
                }
                contentLength = rangeLength
            }
            return contentLength
        }
    }

    fun probeSize(info: ParseInfo): Long {
        if (info.mediaUrlList.size == 1) {
            val url = info.mediaUrlList[0]
            val requestBuilder = Request.Builder()
            requestBuilder.url(url)
            var referer = info.headerReferer
            // A blank or null Referer falls back to the page URL the entry came from; if that is
            // blank too, no Referer is sent.
            if (referer == null || referer.isBlank()) {
                referer = info.fromUrl
            }
            if (referer != null && !referer.isBlank()) {
                requestBuilder.addHeader("Referer", referer)
            }
            val userAgent = info.headerUserAgent
            if (userAgent != null && !userAgent.isBlank()) {
                requestBuilder.addHeader("User-Agent", userAgent)
            }
            requestBuilder.addHeader("Range", "bytes=0-")
            // The call blocks, and network errors propagate to the caller; use closes the response
            // once the status and headers have been read.
            val response = HttpClient.client.newCall(requestBuilder.build()).execute()
            val probe = response.use {
                val contentType = response.header("content-type")
                val statusCode = response.code
                Logger2.d { "probeSize: $url, code: $statusCode" }
                if (response.isSuccessful) {
                    ProbeResult(readContentLength(response), statusCode, contentType)
                } else {
                    ProbeResult(-2L, statusCode, contentType)
                }
            }
            val code = probe.code
            if (code in 200..299) {
                info.mimeType = probe.contentType
                return probe.contentLength
            }
        }
        return -2L
    }
}
