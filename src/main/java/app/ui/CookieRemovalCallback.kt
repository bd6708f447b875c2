package app.ui

import android.app.Activity
import android.webkit.CookieManager
import android.webkit.ValueCallback

/**
 * Told when CookieManager.removeAllCookies has finished for [activity]'s "remove cookies" row;
 * once cookies were removed the change is written to storage at once.
 */
class CookieRemovalCallback(private val activity: Activity) : ValueCallback<Boolean> {
    override fun onReceiveValue(removed: Boolean?) {
        if (removed == true && !activity.isFinishing) {
            CookieManager.getInstance().flush()
        }
    }
}
