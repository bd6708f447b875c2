/*
 * Receives the folder picker's result for SafFolderAccess: a RESULT_OK reply carrying a URI goes
 * to owner.onGranted, while any other result, or one with no URI, calls owner.onCancel.
 */
package app.storage.access

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActivityResultHandler(
    val owner: SafFolderAccess,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(value: ActivityResult) {
        (value.takeIf { it.resultCode == Activity.RESULT_OK }
            ?.data?.data?.also { uri ->
                with(owner.context.value.contentResolver) {
                    // If persisting read permission fails, the error is only printed and the URI
                    // is still passed to onGranted.
                    @Suppress("SpellCheckingInspection")
                    runCatching { takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
                        .onFailure { ex -> ex.printStackTrace() }
                }
            })
            ?.also { uri ->
                owner.onGranted(uri)
            } ?: owner.onCancel()
    }

}
