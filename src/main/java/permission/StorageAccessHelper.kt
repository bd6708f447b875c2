package permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import free.video.downloader.converter.music.ui.main.link.UseFolderGuideActivity
import java.io.File

/**
 * Access to the WhatsApp status folder. From Android 11 the folder is reached through a document
 * tree the user grants once (kept as a persisted permission); below it the storage read permission
 * is enough. Must be created before the activity is started, since it registers result launchers.
 */
class StorageAccessHelper(
    private val activity: ComponentActivity,
    private val onGranted: (Uri) -> Unit,
    private val onDenied: () -> Unit,
) {

    private val treeLauncher =
        activity.registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
            if (uri == null) {
                onDenied()
            } else {
                activity.contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                onGranted(uri)
            }
        }

    private val permissionLauncher =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) onGranted(Uri.fromFile(legacyStatusDir)) else onDenied()
        }

    /** True once the status folder can be read. */
    val isGranted: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.contentResolver.persistedUriPermissions.any {
                it.isReadPermission && Uri.decode(it.uri.toString()).contains(STATUS_FOLDER)
            }
        } else {
            ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
        }

    /** Asks for access unless it is already granted; the answer goes to onGranted or onDenied. */
    fun requestPermissionIfNecessary() {
        if (isGranted) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            treeLauncher.launch(Uri.parse(INITIAL_TREE_URI))
            // As SafFolderAccess.performAccess: the guide opens right after the picker, without waiting for its result
            activity.startActivity(Intent(activity, UseFolderGuideActivity::class.java))
        } else {
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    private val legacyStatusDir: File
        @Suppress("DEPRECATION")
        get() = File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses")

    companion object {
        private const val STATUS_FOLDER = "WhatsApp/Media/.Statuses"
        private const val INITIAL_TREE_URI =
            "content://com.android.externalstorage.documents/document/" +
                "primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"
    }
}
