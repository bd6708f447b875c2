/*
 * Holds notification-permission state: a LiveData stream of request results and a runtime check.
 */
package app.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.livedata.util.Event2

object NotificationPermission {

    /** One-shot answers of a notification permission request: true when it was granted. */
    val requestEvent = MutableLiveData<Event2<Boolean>>()

    /**
     * 判断是否已授予通知权限（Android 13+ 需要显式授权）。
     */
    fun hasNotificationPermission(context: Context): Boolean {
        // Below API 33 there is no runtime notification permission, so the check returns true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = Manifest.permission.POST_NOTIFICATIONS
            // Any result other than PERMISSION_DENIED counts as granted.
            ContextCompat.checkSelfPermission(
                context,
                permission
            ) != PackageManager.PERMISSION_DENIED
        } else {
            true
        }
    }
}
