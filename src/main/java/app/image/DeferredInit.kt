/*
 * Builds values on demand for lazy() from a payload and a branch index. Index 0 builds the image
 * loader's memory cache, sized from the app's memory class. Indices 1 to 3, and any other index,
 * turn a typed payload into a log string. The payload must have the type its branch casts to, or
 * the cast throws ClassCastException.
 */
package app.image

import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import android.net.Uri
import androidx.core.content.ContextCompat as SystemServices
import free.video.downloader.converter.music.data.LabelData
import memory.BoundedStrongCache
import memory.NoOpStrongCache
import memory.StrongCache
import memory.TwoLevelMemoryCache
import memory.WeakReferenceCache
import org.json.JSONObject
import app.tiktok.ParseResult

class DeferredInit(val payload: Any?, val index: Int) : () -> Any {
    override fun invoke(): Any {
        when(index) {
            0 ->{
                val context = (payload as android.content.Context).applicationContext

                // Share of the app's memory class used for the memory cache.
                var percent = 0.2
                try {
                    val activityManager = SystemServices.getSystemService(context, ActivityManager::class.java)!!
                    // Low-RAM devices get a smaller share of 0.15. If the service lookup throws,
                    // the 0.2 default stays.
                    if (activityManager.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                    // Keep the default share.
                }
                val weakCache = WeakReferenceCache()
                // Worked example: 0.2 × 256 MB × 1024 × 1024 = 268,435,456 × 0.2 ≈ 53,687,091
                // bytes after toInt() truncates the fraction.
                val maxSize = if (percent > 0.0) {
                    var memoryClassMegs = 256
                    try {
                        val activityManager = SystemServices.getSystemService(context, ActivityManager::class.java)!!
                        // largeMemoryClass is used only when the app's flags request a large heap.
                        // Otherwise the normal memoryClass is used.
                        memoryClassMegs = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                            activityManager.largeMemoryClass
                        } else {
                            activityManager.memoryClass
                        }
                    } catch (e: Exception) {
                        // Keep the default memory class.
                    }
                    val bytesPerMegabyte = 1024.0
                    (percent * memoryClassMegs * bytesPerMegabyte * bytesPerMegabyte).toInt()
                } else {
                    0
                }
                // Both the strong cache and the returned TwoLevelMemoryCache use the same
                // weakCache instance. A size of zero or less picks the no-op strong cache.
                val strongCache: StrongCache = if (maxSize > 0) BoundedStrongCache(maxSize, weakCache) else NoOpStrongCache(weakCache)
                return TwoLevelMemoryCache(strongCache, weakCache)
            }
            1 ->{
                // The cast is to a nullable type, so a null payload is accepted and prints as
                // "null".
                val label = payload as LabelData?
                return "WebParentTag:: canGoBack: curLabel: $label"
            }
            2 ->{
                val playUri= payload as Uri
                return "playUri.path:${playUri.path} not exists"
            }
            3 ->{
                return "json: ${payload as JSONObject?}"
            }

            else ->{
                // This branch handles every index other than 0 to 3.
                val result = payload as ParseResult<*>
                return "sdk twitter parse result.code: ${result.code}, data: ${result.data}"
            }
        }
    }
}
