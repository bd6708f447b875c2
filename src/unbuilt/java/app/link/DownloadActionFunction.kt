/*
 * Routes one call to one of four actions chosen by kind, and each action casts target and p1 to
 * the types it needs. Kind 0 invokes the link adapter's onTipsClick with true. Kind 1 handles a
 * choice on a task action sheet. Kind 2 passes a builder and a field of target to rd.Q_2.d. Any
 * other kind hides the timeline guide of a WebInteractionHolder. Every branch returns Unit.
 */
package app.link

import dialog.DeleteFileDialogHelper
import dialog.TaskActionSheet
import app.dialog.ListConfirmCallback
import dialog.MessageDialog
import app.download.ui.ShowDialogHelper
import app.media.MediaMapper
import jsbridge.WebInteractionHolder
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.R

/**
 * Callback object whose behaviour is selected by [kind].
 */
class DownloadActionFunction(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (target as LinkAdapter).onTipsClick?.invoke(true)
                return Unit
            }
            1 -> {
                val undeletePrivateFile = target as TaskActionSheet
                val context = undeletePrivateFile.activity
                // Only a false argument opens a dialog for the task's file and closes the sheet;
                // true returns Unit and leaves the sheet open.
                if (!(p1 as Boolean)) {
                    val task = undeletePrivateFile.task
                    // A null localUri is checked as an empty path. Private files go to
                    // DeleteFileDialogHelper. Other files get a MessageDialog whose cancel button
                    // has no listener and whose confirm button runs ListConfirmCallback on the
                    // same one-task list.
                    val isPrivate = NovaDownloader.isPrivateFile(task.localUri ?: "")
                    if (isPrivate) {
                        DeleteFileDialogHelper.show(context, MediaMapper.toList(task))
                    } else {
                        val list = MediaMapper.toList(task)
                        MessageDialog(context).apply {
                            titleView = context.getString(2131951936)
                            leftText = context.getString(R.string.cancel)
                            leftClickListener = null
                            val confirmText = context.getString(2131952260)
                            val callback = ListConfirmCallback(list, null)
                            rightText = confirmText
                            rightClickListener = callback
                            showSafely()
                        }
                    }
                    ShowDialogHelper.dismiss(undeletePrivateFile)
                }
                return Unit
            }
            2 -> {
                val format = target as rd.O_2
                val builder = p1 as rd.l_2
                // target must be the rd.O_2.b_2 subtype, because its field a is read.
                rd.Q_2.d(builder, (format as rd.O_2.b_2).a)
                return Unit
            }
            else -> {
                WebInteractionHolder.hideTimelineGuide(target as WebInteractionHolder)
                return Unit
            }
        }
    }
}
