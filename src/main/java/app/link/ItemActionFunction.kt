/*
 * Routes one call to one of four actions chosen by kind. Each action casts target, and p1 where it
 * uses it, to the type it needs, so a mismatched object throws ClassCastException. Kind 0 passes
 * the adapter's config name to onOpenAppClick. Kind 1 calls target as a no-argument function and
 * returns its result. Kind 2 returns the database's open helper for the configuration in p1. Any
 * other kind handles a share choice from a task action sheet.
 */
package app.link

import android.widget.Toast
import dialog.TaskActionSheet
import app.media.DialogHelper as ShowDialogHelper
import share.ShareUtils
import app.toast.ToastUtils
import free.video.downloader.converter.music.R

/**
 * Callback object whose behaviour is selected by [kind].
 */
class ItemActionFunction(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (target as LinkAdapter).onOpenAppClick?.invoke(target.config.name)
                return Unit
            }
            1 -> {
                return (target as () -> Any?).invoke()
            }
            2 -> {
                @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                return (target as androidx.room.RoomDatabase).createOpenHelper(p1 as androidx.room.DatabaseConfiguration)
            }
            else -> {
                val undeleteFile = target as TaskActionSheet
                // Only a false argument shares and closes the sheet; true returns Unit and leaves
                // the sheet open.
                if (!(p1 as Boolean)) {
                    val context = undeleteFile.activity
                    val task = undeleteFile.task
                    // A null uri skips sharing without any message, but the sheet is still
                    // dismissed below.
                    val uri = ShareUtils.createUri(context, task.localUri.orEmpty())
                    if (uri != null) {
                        if (task.fileType == 2) {
                            val share = ShareUtils.createShareBuilder(uri)
                            share.shareData.type = "image/*"
                            share.start(context)
                        } else if (task.fileType == 1 || task.fileType == 3) {
                            val share2 = ShareUtils.createShareBuilder(uri)
                            share2.shareData.type = "video/*"
                            share2.start(context)
                        } else {
                            ToastUtils.show(Toast.makeText(context, R.string.failed_to_share_file, Toast.LENGTH_SHORT))
                        }
                    }
                    ShowDialogHelper.dismiss(undeleteFile)
                }
                return Unit
            }
        }
    }
}
