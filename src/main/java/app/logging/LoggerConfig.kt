/*
 * Bundles logger settings with defaults: logcat and disk logging off, 2 MiB (2,097,152-byte) cache
 * batch files, three-day expiry and a disk minimum level of 5. The companion's appVersion lazily
 * yields the AppVersionProvider object, whose invoke queries the package manager on every call
 * rather than caching.
 */
package app.logging

import app.ads.slot.BytesUtils
import app.functions.NullaryFunction
import com.synerix.android.appcontext.AppContextHolder
import java.util.concurrent.TimeUnit

data class LoggerConfig(
    var enableLogcat: Boolean = false,
    /**
     * 是否启用日志缓存功能
     */
    var enableDiskLog: Boolean = false,
    val userId: String = "",

    /**
     * 日志缓存文件最大占用存储空间
     */
    var batchFileSize: Long = 2L * 1024 * 1024,
    /**
     * 日志缓存文件最大过期时间，默认缓存日志 3 天
     */
    val expiredTimeMs: Long = TimeUnit.DAYS.toMillis(3),

    var diskLogMinLevel: Int = 5,
    val logUploader: Any? = null,
    /**
     * 获取日志额外信息的提供者
     */
    val extraInfoProvider: BytesUtils = BytesUtils()
) {
    companion object {
        val appVersion by lazy { AppVersionProvider() }
    }

    object AppVersionProvider : NullaryFunction<String?> {
        override fun invoke(): String? {
            // Only a thrown exception returns the fallback string; a null versionName comes back
            // as null.
            return runCatching {
                val context = AppContextHolder.appContext
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.versionName
            }.getOrDefault(/* defaultValue = */ "App-Version-Unknown")
        }
    }
}
