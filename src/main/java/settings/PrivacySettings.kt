package settings

import android.content.Context
import com.synerix.android.appcontext.AppContextHolder

/**
 * The user's privacy choice kept in "app_default": whether processing of their data is restricted.
 */
object PrivacySettings {

    fun isRestricted(): Boolean =
        AppContextHolder.getInstance().getSharedPreferences("app_default", Context.MODE_PRIVATE)
            .getBoolean("privacy_restricted", false)
}
