/*
 * Starts a Glide drawable request whose URL fetch carries a fixed mobile browser User-Agent
 * header, and returns the builder so callers can add options before loading into a target.
 */
package app.image3

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

object GlideUserAgentLoader {
    @JvmStatic
    fun loadWithUserAgent(requestManager: RequestManager, url: String): RequestBuilder<Drawable> {
        val userAgent =
            "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
        // setHeader replaces any User-Agent already on the builder rather than adding to it.
        val headers = LazyHeaders.Builder().setHeader("User-Agent", userAgent).build()
        // The headers travel only with this GlideUrl, so they apply to this request alone.
        val glideUrl = GlideUrl(url, headers)
        return requestManager.`as`(Drawable::class.java).load(glideUrl)
    }
}
