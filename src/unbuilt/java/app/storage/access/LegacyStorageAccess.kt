/*
 * Requests the read and write external-storage permissions through a multiple-permission launcher;
 * access counts as granted only when both are held, and PermissionResultListener rechecks that
 * after the dialog closes.
 */
package app.storage.access

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.ui.callbacks.ItemsUpdate
import free.video.downloader.converter.music.view.activity.WaActivity

class LegacyStorageAccess(
    val host: ItemsUpdate,
    val onGranted: WaActivity.SharedUriHandler,
    onCancel: WaActivity.CloseActivityAction,
) : StorageAccessTask {
    val context by lazy { host.activity as WaActivity }
    val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )
    /**
     * Registered during construction because registerForActivityResult must run before the
     * activity is started; the host activity has to be a WaActivity or the cast throws.
     */
    val launcher = (host.activity as WaActivity).registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultListener(this),
    )

    override fun isGranted(): Boolean {
        context.apply {
            permissions.forEach { permission ->
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                    return false
            }
        }

        return true
    }

    override fun performAccess() {
        launcher.launch(permissions)
    }
}
