/*
 * Classifies the device screen from display metrics and logs the values it reads.
 */
package app.media3

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import free.video.downloader.converter.music.App
import logging.Logger2

object ScreenUtil {

    fun isHighDensityScreen(context: Context): Boolean {
        val density = App.instance?.resources?.displayMetrics?.density ?: 1f
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        Logger2.instance.log {
            "isHighDensityScreen: density=$density, heightPixels=${displayMetrics.heightPixels}"
        }
        // Both conditions must hold: density 3.0 with height 1920 gives true, while density 2.625
        // or height 2340 gives false; a null App.instance gives density 1, which always gives
        // false.
        return density > 2.7 && displayMetrics.heightPixels <= 1920
    }

    fun isSmallScreen(context: Context): Boolean {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        val heightPixels = metrics.heightPixels  // 屏幕高度

        val windowManager2 = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics2 = DisplayMetrics()
        windowManager2.defaultDisplay.getMetrics(metrics2)
        val widthPixels = metrics2.widthPixels
        // 小屏幕判定逻辑
        Logger2.instance.log(
            ScreenSizeLog(
                widthPixels = widthPixels,
                heightPixels = heightPixels
            )
        )
        // A 720 x 1280 screen counts as small; 1080 x 2340 does not, since width and height must
        // both be within the limits.
        return widthPixels <= 720 && heightPixels <= 1440
    }
}
