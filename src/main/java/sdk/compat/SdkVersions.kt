/*
 * Holds Android SDK level constants and compares the running build's codename against a preview
 * codename. Initializing the object queries several SDK extension versions through SdkExtensions2
 * on API 30 and above. isPreviewSupported ranks BAKLAVA specially and otherwise falls back to
 * alphabetical order of codenames.
 */
package sdk.compat

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object SdkVersions {
    const val S: Int = 31
    const val BASE_VERSION: Int = 0

    const val R: Int = 30
    const val SDK_EXTENSION_R: Int = 30

    const val PRE_RELEASE_CODENAME_BAKLAVA: String = "BAKLAVA"
    const val SDK_EXTENSION_PRE_RELEASE: Int = 1000000

    init {
        // Queries the SDK extension versions; the results are not used
        if (Build.VERSION.SDK_INT >= R) {
            // Each query is guarded by API 30 because SdkExtensions only exists from that level.
            SdkExtensions2.loadExtensionVersion(SDK_EXTENSION_R)
        }
        if (Build.VERSION.SDK_INT >= R) {
            SdkExtensions2.loadExtensionVersion(S)
        }
        if (Build.VERSION.SDK_INT >= R) {
            SdkExtensions2.loadExtensionVersion(33)
        }
        if (Build.VERSION.SDK_INT >= R) {
            SdkExtensions2.loadExtensionVersion(SDK_EXTENSION_PRE_RELEASE)
        }
    }


    fun isPreviewSupported(codename: String): Boolean {
        val buildCodename = Build.VERSION.CODENAME

        // A release build reports REL and never counts as a preview.
        return if ("REL" == buildCodename) {
            false
        } else {
            // The rank is BASE_VERSION only for BAKLAVA, in any letter case; every other codename
            // gets null.
            val currentRank = buildCodename
                .uppercase(Locale.ROOT)
                .takeIf {
                    it == PRE_RELEASE_CODENAME_BAKLAVA
                }
                ?.let { BASE_VERSION }
            val previewRank = codename
                .uppercase(Locale.ROOT)
                .takeIf {
                    it == PRE_RELEASE_CODENAME_BAKLAVA
                }
                ?.let { BASE_VERSION }

            if (currentRank != null && previewRank != null) {
                // Both codenames are BAKLAVA, so 0 >= 0 and the result is true.
                currentRank >= previewRank
            } else if (currentRank == null && previewRank == null) {
                // Neither codename is BAKLAVA, so they are compared alphabetically. For example, a
                // build "UPSIDEDOWNCAKE" against "TIRAMISU" gives a positive compareTo, so the
                // result is true.
                buildCodename
                    .uppercase(Locale.ROOT)
                    .compareTo(codename.uppercase(Locale.ROOT)) >= 0
            } else if (currentRank == null) {
                // Only the requested codename is BAKLAVA, so the running build is treated as
                // older.
                false
            } else {
                // Only the running build is BAKLAVA, so it is treated as newer than any other
                // codename.
                true
            }
        }
    }


    object SdkExtensions2 {
        fun loadExtensionVersion(version: Int) {
            SdkExtensions.getExtensionVersion(version)
        }
    }

}
