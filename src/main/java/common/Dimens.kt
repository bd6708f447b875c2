package common

import android.content.res.Resources

/** dp to px with the system display density, rounded. */
fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** dp to px with the system display density, unrounded. */
fun dpToPxFloat(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
