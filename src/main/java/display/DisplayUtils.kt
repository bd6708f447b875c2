/*
 * Converts density-independent pixels to physical pixels, reads the screen size through the window
 * service, and throws a serialization error for an unrecognized field index. Both dp conversions
 * multiply by the display density and add 0.5 before truncating, so positive results round to the
 * nearest pixel.
 */
package display

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import format.FormatHelper
import free.video.downloader.converter.music.App
import kotlinx.serialization.SerializationException

object DisplayUtils {
    @JvmStatic
    fun dpToPxGlobal(dp: Float): Int {
        val context: Context? = App.instance
        // If App.instance is null, density falls back to 1, so 10dp becomes 10px; with density
        // 2.75, 10dp gives 27.5 + 0.5 = 28.
        val density = context?.getResources()?.getDisplayMetrics()?.density ?: 1f
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.getResources().getDisplayMetrics().density
        return (dp * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService("window") as WindowManager
        val displayMetrics = DisplayMetrics()
        // getMetrics fills the DisplayMetrics passed to it in place.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService("window") as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    @JvmStatic
    fun throwUnknownField(i: Int) {
        throw SerializationException(
            FormatHelper.format(
                i,
                "An unknown field for index "
            )
        )
    }
}
