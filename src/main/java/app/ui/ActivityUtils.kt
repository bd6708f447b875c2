package app.ui

import android.app.Activity

object ActivityUtils {
    /** True when the activity is finishing or already destroyed, so no UI should be shown on it. */
    fun isInvalid(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
}
