package ext

import android.content.res.Resources

/** This many dp in pixels of the device screen. */
val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density
