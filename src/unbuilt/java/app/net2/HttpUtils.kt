/*
 * Stateless static helpers. One runs view release listeners over a whole view tree. The others
 * check HTTP method names, recognise media-store content URIs, and sample a buffer to judge
 * whether it holds text.
 */
package app.net2

import android.net.Uri
import android.view.View
import androidx.core.view.allViews
import common.Marker
import iobuffer.BufferSource
import java.io.EOFException
import viewpool.ReleaseListenerHolder

class HttpUtils : Marker {
    companion object {
        /** Calls the release listeners of [view] and of every view below it, last registered first. */
        @JvmStatic
        fun runViewCleanups(view: View) {
            for (child in view.allViews) {
                // Each visited view that lacks a holder gets a new empty one tagged on, so it runs
                // nothing now but keeps that holder.
                var tag = child.getTag(2131362787) as ReleaseListenerHolder?
                if (tag == null) {
                    tag = ReleaseListenerHolder()
                    child.setTag(2131362787, tag)
                }
                val listeners = tag.listeners
                for (i in listeners.lastIndex downTo 0) {
                    listeners[i].onRelease()
                }
            }
        }

        @JvmStatic
        fun isWriteMethod(method: String): Boolean {
            // Matching is case-sensitive, so "post" gives false.
            return method == "POST" || method == "PATCH" || method == "PUT" || method == "DELETE" || method == "MOVE"
        }

        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            // The scheme must be exactly content and the authority exactly media; a null URI or a
            // file URI gives false.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun isPrintableText(source: BufferSource): Boolean {
            try {
                val buffer = BufferSource()
                val size = source.size
                // At most the first 64 bytes are sampled; a 10-byte source is copied whole.
                source.copyTo(buffer, 0L, if (size <= 64L) size else 64L)
                var i = 0
                // At most 16 code points are checked. A control character that is not whitespace,
                // such as NUL, means not text, while tab and newline pass. An empty source counts
                // as text.
                while (i < 16 && !buffer.exhausted()) {
                    val codePoint = buffer.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                    i++
                }
                return true
            } catch (e: EOFException) {
                // The sample ended inside a code point.
            }
            // Reached only through an EOFException, so such a sample is reported as not text.
            return false
        }

        @JvmStatic
        fun isNonSafeMethod(method: String): Boolean {
            // Every other method counts, OPTIONS included, and matching is case-sensitive, so
            // "get" gives true.
            return method != "GET" && method != "HEAD"
        }
    }
}
