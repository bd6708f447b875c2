package sdk

import android.os.Build

/**
 * Storage permission rule of the download screens: from Android 10 (API 29) the app writes
 * through scoped storage and MediaStore, so no storage permission has to be held.
 */
object StorageAccess {

    fun noPermissionNeeded(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
