package request

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The two ways out of the storage permission screen once the system will no longer ask: give up
 * (the screen closes without a result, so its caller sees a cancel), or grant the permission by
 * hand in the app's system settings page.
 */
class PermissionRequester(private val activity: Activity) {

    fun cancel() {
        activity.finish()
    }

    fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
