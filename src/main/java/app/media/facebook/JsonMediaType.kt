/*
 * Supplies the OkHttp media type for UTF-8 JSON request bodies.
 */
package app.media.facebook

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

object JsonMediaType : () -> MediaType {
    override fun invoke(): MediaType {
        return "application/json;charset=utf-8".toMediaType()
    }
}
