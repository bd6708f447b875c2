/*
 * Holds process-wide ad setup: `platform` must be assigned before `init`, which runs once and
 * passes the per-`AdType` predicate to the platform. Any later `init` call only logs and returns.
 * `findAllowedActivity` reads the current activity from `AppContextHolder` and checks it against
 * `activityClassNames` unless flag bit 2 is set. `checkMainThread` guards `init` and throws only
 * in debug mode; otherwise it logs a warning.
 */
package ad

import ad.provider.AdType
import app.ads.size.ServiceHolder as AdLog
import app.adplatform.AdPlatformBase
import android.app.Activity
import android.os.Looper
import com.synerix.android.appcontext.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object AdInitializer {

    /**
     * This flag is set only after the platform's `init` returns without throwing, so a failed
     * `init` leaves it false and can be called again.
     */
    private var initialized: Boolean = false

    /**
     * 广告平台
     */
    var platform: AdPlatformBase? = null

    /**
     * 调试模式，开发模式将会进行是否在主线程调用的检测
     */
    var debugMode: Boolean = false

    /**
     * 允许的 Activity 类名，为空时全部允许
     */
    var activityClassNames: List<String>? = null

    /**
     * `MainScope` dispatches on the main thread, and nothing in this object cancels it.
     */
    val scope: CoroutineScope = MainScope()

    suspend fun init(config: (AdType) -> Boolean) {
        if (initialized) {
            AdLog.loggerProvider?.invoke()?.info { "init already done" }
            return
        }
        // check thread
        checkMainThread()
        // do init
        val platformInstance = platform ?: throw IllegalStateException("Call setPlatform first!")
        platformInstance.init(config)

        initialized = true
    }

    // 获取当前Activity
    internal fun findAllowedActivity(flags: Int): Activity? {
        // Value 2 is one bit: `flags` = 3 skips the class-name filter, while `flags` = 1 applies
        // it.
        val filterDontLock = (flags and 2) != 0
        val allowedList = !filterDontLock
        return (AppContextHolder.activityRef?.get() as Activity?)?.takeIf {
            try {
                if (allowedList) {
                    val list = activityClassNames.orEmpty()
                    if (list.isEmpty()) {
                        return@takeIf true
                    }
                    // This is a substring match, so an entry "MainActivity" also accepts
                    // "com.example.MainActivity".
                    return@takeIf list.any { clz ->
                        it.javaClass.name.contains(clz)
                    }
                } else {
                    return@takeIf true
                }
            } catch (e: Throwable) {
                // If filtering throws, the activity is still returned rather than dropped.
                return@takeIf true
            }
        }
    }

    // 非主线程调用时，调试模式抛出异常，否则记录日志
    fun checkMainThread() {
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            val msg = "Must be called in main thread, but current is ${Thread.currentThread()}"
            if (debugMode) {
                throw IllegalStateException(msg)
            } else {
                AdLog.loggerProvider?.invoke()?.warn { msg }
            }
        }
    }
}
