/*
 * Provides the app's version text and caches the `top` CPU column index that AnrReporter finds and
 * reuses.
 */
package app.anr

import android.content.Context
import android.os.Build

object VersionUtil {

    fun getAppVersion(context: Context): String {
        return try {
            val packageManager = context.packageManager
            val packageInfo = packageManager?.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo?.versionName
            var versionCode: Number? = null
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                versionCode = packageInfo?.versionCode
            } else {
                versionCode = packageInfo?.longVersionCode
            }
            // Version name 1.2.3 with code 45 gives "1.2.3（45）" with full-width parentheses.
            // Missing package info gives "null（null）", and an exception gives "".
            versionName + "（" + versionCode + "）"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * -1 means no CPU column has been found yet. This index controls both whether AnrReporter
     * scans and which cell it reads.
     */
    var cpuIndex = -1
}
