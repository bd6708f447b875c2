package app.media.facebook

import app.media.fb.MediaType
import app.media.fb.MediaType.Companion.toMediaType

object JsonMediaType : () -> MediaType {
    override fun invoke(): MediaType {
        // Parsed anew on every call; the resulting MediaType is not cached.
        return "application/json;charset=utf-8".toMediaType()
    }
}
