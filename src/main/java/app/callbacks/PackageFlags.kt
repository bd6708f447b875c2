package app.callbacks

import android.content.pm.PackageManager
import androidx.annotation.RequiresApi

/**
 * Flags for [PackageManager.getApplicationInfo] in the form API 33 added.
 */
object PackageFlags {

    /** Asks for the manifest meta-data (GET_META_DATA, 128) to be included. */
    @JvmStatic
    @RequiresApi(33)
    fun metaDataFlags(): PackageManager.ApplicationInfoFlags =
        PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
}
