package app.ads.size

import android.content.res.Resources

/**
 * Uses the system display density, so values ignore per-activity overrides; adding 0.5 before
 * truncation rounds non-negative values, e.g. 10dp at density 2.75 gives 28px.
 */
object DensityUtils {
    /**
     * 将dp值转为px值，保证尺寸大小不变
     * @param dpValue dp值
     * @return px值
     */
    fun dpToPx(dpValue: Float): Int =
        (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f).toInt()

    /**
     * 将px值转为dp值，保证尺寸大小不变
     * @param pxValue px值
     * @return dp值
     */
    fun pxToDp(pxValue: Float): Int =
        (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f).toInt()
}
