/*
 * On a successful token response, stores the token and an expiry one cache duration ahead,
 * persists the nonce, token and expiry under three keys of the common_sp preferences, and then
 * passes the nonce and token to every waiting callback under the IntegrityCache lock.
 */
package app.integrity

import com.google.android.play.core.integrity.IntegrityTokenResponse
import android.content.Context
import free.video.downloader.converter.music.App

internal class IntegrityResultHandler(
    private val nonce: String,
    private val context: Context
) : (IntegrityTokenResponse) -> Unit {
    override fun invoke(result: IntegrityTokenResponse) {
        IntegrityCache.isLoading = false
        IntegrityCache.integrityToken = result.token()
        // With the default 43200000 ms, a response received at time T expires at T plus 12 hours.
        IntegrityCache.tokenExpireTime = System.currentTimeMillis() + IntegrityCache.cacheDurationMs
        val context = this.context
        val pref1 = context.getSharedPreferences("common_sp", 0)
        pref1.edit().putString("nonce_key", nonce).apply()
        val token = IntegrityCache.integrityToken
        val pref2 = context.getSharedPreferences("common_sp", 0)
        pref2.edit().putString("integrity_cache_key", token).apply()
        val expireTime = IntegrityCache.tokenExpireTime
        val pref3 = context.getSharedPreferences("common_sp", 0)
        pref3.edit().putLong("expire_time_key", expireTime).apply()

        val tokenStr = IntegrityCache.integrityToken
        // A null token leaves the waiting callbacks in place, neither invoked nor removed here.
        if (tokenStr != null) {
            // This takes the same lock as the failure listener, so the two paths never walk or
            // clear the map at the same time.
            synchronized(IntegrityCache) {
                for (cb in IntegrityCache.pendingCallbacks.keys) {
                    App.instance?.let { app ->
                        val handler = app.mainHandler
                        if (handler != null) {
                            handler.removeCallbacks(IntegrityCache.pendingCallbacks[cb]!!)
                        }
                    }
                    cb.invoke(nonce, tokenStr)
                }
                IntegrityCache.pendingCallbacks.clear()
            }
        }
    }
}
