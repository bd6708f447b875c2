package policy

import android.content.Context
import com.synerix.android.appcontext.AppContextHolder

/**
 * Whether the user has agreed to the terms and privacy policy. The agreement is the flag the
 * launcher stores in "app_default" when the permission/policy screen returns anything but cancel.
 */
object PrivacyPolicy {

    fun isAgreed(): Boolean =
        AppContextHolder.getInstance().getSharedPreferences("app_default", Context.MODE_PRIVATE)
            .getBoolean("has_agree_policies", false)
}
