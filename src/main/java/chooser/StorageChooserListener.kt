package chooser

import app.storage.StorageHelper
import dialog.SiteSelectionListener
import free.video.downloader.converter.music.ui.settings.SettingsActivity

/**
 * The settings page's answer to the storage chooser. "PHONE" is saved at once. "sdcard" is saved
 * when the card is writable; otherwise folder access is requested and the activity saves it when
 * the grant comes back (request 8000). The label is refreshed and the dialog closed either way.
 */
class StorageChooserListener(private val activity: SettingsActivity) : SiteSelectionListener {
    override fun onSiteSelected(site: String) {
        when (site) {
            "sdcard" -> {
                val path = StorageHelper.getStoredPath()
                if (path != null && StorageHelper.canWriteTo(activity, path)) {
                    StorageHelper.setSavedPath("sdcard")
                } else {
                    StorageHelper.requestStorageAccess(activity)
                }
            }
            "PHONE" -> StorageHelper.setSavedPath("PHONE")
        }
        activity.updateStorageLabel()
        activity.onDismissDialogs()
    }
}
