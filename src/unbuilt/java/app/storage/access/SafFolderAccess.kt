/*
 * Gets folder access through the Storage Access Framework: performAccess opens the system folder
 * picker together with a guide screen, ActivityResultHandler receives the picked tree URI, and
 * isGranted checks whether a persisted permission already matches the picker's initial location.
 */
package app.storage.access

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.callbacks.ItemsUpdate
import free.video.downloader.converter.music.ui.main.link.UseFolderGuideActivity
import free.video.downloader.converter.music.view.activity.WaActivity

class SafFolderAccess(
    val host: ItemsUpdate,
    val onGranted: WaActivity.PickedUriHandler,
    val onCancel: WaActivity.FinishActivityAction,
) : StorageAccessTask {
    val context = lazy { host.activity as WaActivity }
    /**
     * Registered lazily on the activity's result registry under a fixed key, so registration
     * happens at the first launch rather than at construction.
     */
    val launcher = lazy {
        (host.activity as WaActivity).activityResultRegistry.register(
            "saf_folder_access",
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this),
        )
    }

    /**
     * Matches by last path segment only; when the initial-URI extra is absent, the comparison is
     * made against null.
     */
    override fun isGranted(): Boolean {
        val uri = (context.value.getSystemService(Context.STORAGE_SERVICE) as StorageManager).createOpenDocumentTreeIntent()
            .getParcelableExtra<Parcelable>(DocumentsContract.EXTRA_INITIAL_URI) as? Uri
        return context.value.contentResolver.persistedUriPermissions
            .any { it.uri.lastPathSegment == uri?.lastPathSegment }
    }

    override fun performAccess() {
        launcher.value.launch(
            ((host.activity as WaActivity).getSystemService(Context.STORAGE_SERVICE) as StorageManager).createOpenDocumentTreeIntent())

        context.value.startActivity(Intent(context.value, UseFolderGuideActivity::class.java))
    }
}
