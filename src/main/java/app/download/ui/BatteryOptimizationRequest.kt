/*
 * Handles the answer from the battery-optimization confirm dialog. Any answer records the
 * request_battery_opt flag in AppPrefs. A confirm opens the system screen that asks to exempt this
 * package from battery optimization, unless the package is already exempt, and logs an event when
 * no activity can handle that screen.
 */
package app.download.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import app.util3.AppPrefs
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import logging.Logger2

class BatteryOptimizationRequest(
    private val activity: DownloadResultActivity
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        val isConfirmed = p1
        AppPrefs.markFlagTrue("request_battery_opt")
        if (isConfirmed) {
            val activity = activity
            val intent = Intent()
            val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
            val packageName = activity.packageName
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intent.data = Uri.parse("package:${activity.packageName}")
                // resolveActivity guards startActivity, which would throw if no app handled the
                // intent.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                } else {
                    Logger2.appLogger.send { "battery_opt_activity_not_found" }
                }
            }
        }
    }

}
