/*
 * On a failed token request, clears the loading flag and then, under the IntegrityCache lock,
 * removes each waiting callback's Runnable from the main handler, calls the callback with two
 * nulls, and empties the map.
 */
package app.integrity

import com.google.android.gms.tasks.OnFailureListener
import free.video.downloader.converter.music.App

internal class IntegrityFailureListener : OnFailureListener {
    override fun onFailure(it: Exception) {
        IntegrityCache.isLoading = false
        synchronized(IntegrityCache) {
            for (cb in IntegrityCache.pendingCallbacks.keys) {
                App.instance?.let { app ->
                    val handler = app.mainHandler
                    if (handler != null) {
                        handler.removeCallbacks(IntegrityCache.pendingCallbacks[cb]!!)
                    }
                }
                cb.invoke(null, null)
            }
            IntegrityCache.pendingCallbacks.clear()
        }
    }
}
