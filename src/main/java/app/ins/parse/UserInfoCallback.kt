/*
 * OkHttp callback that resolves a user id from a user-info reply, hands it back through a shared
 * Ref and caches non-empty ids under the given userId key. The caller waits on the latch and then
 * reads userIdRef. Both callbacks release the latch, and onResponse does so in a finally block,
 * even if reading the body throws.
 */
package app.ins.parse

import logging.Logger2
import media.MediaCache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class UserInfoCallback(
    val latch: CountDownLatch,
    val userIdRef: Ref.ObjectRef<String?>,
    val userId: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger2.d { "InsUserId:: requestUserInfo onFailure: e: $e" }
        latch.countDown()
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        try {
        val body = response.body
        val content = if ((body == null)) null else body.string()
        Logger2.d { "InsUserId:: requestUserInfo: isSuccessful: " + response.isSuccessful + ", reason: " + response.code + ", message: " + response.message }
        if (response.isSuccessful && content != null) {
            var idResult: String? = null
            try {
                idResult = UserIdParser.parseUserId(content)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A parse exception sets the ref to null, while an unsuccessful reply leaves whatever
            // value the caller stored in it. An empty id is kept in the ref but is not cached.
            userIdRef.element = idResult
            Logger2.d { "InsUserId:: requestUserInfo: userId: " + userIdRef.element }
            userIdRef.element?.let {
                if (it.isEmpty()) return@let
                MediaCache.cache.put(userId, it)
            }
        }
        } finally {
            latch.countDown()
        }
    }
}
