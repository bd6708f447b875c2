package app.image3

import O5.j_2
import O5.l_2
import O5.m_2
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import java.util.ArrayList
import java.util.HashMap

object GlideUserAgentLoader {
    @JvmStatic
    fun loadWithUserAgent(requestManager: RequestManager, url: String): RequestBuilder<Drawable> {
        // This fixed mobile Chrome string is sent as the User-Agent on every image request made
        // here.
        val userAgent =
            "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
        // The header lists are copied so that the changes below do not alter the original lists.
        val headers = m_2.a_2()
        val userAgentHeader = m_2.b_2(userAgent)
        // Work on a copy of the builder's header map before replacing the User-Agent entry
        val copiedHeaders = HashMap<String, MutableList<l_2>>(headers.a.size)
        for ((key, value) in headers.a) {
            copiedHeaders[key] = ArrayList(value)
        }
        headers.a = copiedHeaders
        var userAgentHeaders = headers.a["User-Agent"]
        if (userAgentHeaders == null) {
            userAgentHeaders = ArrayList<l_2>()
            headers.a["User-Agent"] = userAgentHeaders
        }
        // Clearing first makes the fixed value replace any existing User-Agent rather than being
        // added to it.
        userAgentHeaders.clear()
        userAgentHeaders.add(userAgentHeader)
        if (headers.b) {
            headers.b = false
        }
        val glideUrl = j_2(url, m_2(headers.a))
        return requestManager.`as`(Drawable::class.java).load(glideUrl)
    }
}
