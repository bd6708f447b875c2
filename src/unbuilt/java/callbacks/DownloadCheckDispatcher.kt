/*
 * Dispatches three callbacks by kind. Kind 0 reads an Event2's content and loads the link banner
 * with its Boolean pair. Kind 1 sends false to LinkAdapter's tips callback. Any other kind handles
 * a file-exists answer for a TaskActionSheet. Each branch casts target to its own type and returns
 * Unit.
 */
package callbacks

import app.ad.AdHelper
import android.view.View
import dialog.StoragePathJob
import dialog.TaskActionSheet
import app.livedata.util.Event2
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.main.MainActivity
import kotlinx.coroutines.launch
import app.link.LinkAdapter
import app.media.DialogHelper

class DownloadCheckDispatcher(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = (target as MainActivity)
                val event = (arg as Event2)
                // The cast assumes a Pair of two Booleans; null content skips the banner.
                val result = ((event.getContentIfNotHandled() as Pair<Boolean, Boolean>?))
                if ((result) != null) AdHelper.loadLinkBanner((activity), (result))
            }
            1 -> {
                val adapter = (target as LinkAdapter)
                (arg as View)
                adapter.onTipsClick?.invoke((false))
            }
            else -> {
                val sheet = (target as TaskActionSheet)
                val hasExist = ((arg as Boolean))
                if (!hasExist) {
                    val localUri = (sheet.task.localUri)
                    // A null or empty localUri skips the storage job, but the sheet is still
                    // dismissed. The job also needs App.instance and a non-null component scope.
                    if (((localUri != null && localUri.length != 0))) {
                        val app = App.instance
                        if (app != null) {
                            val scope = (app.getComponent())
                            scope?.launch(block = StoragePathJob(null, (sheet), (localUri)))
                        }
                    }
                    DialogHelper.dismiss((sheet))
                }
            }
        }
        return Unit
    }
}
