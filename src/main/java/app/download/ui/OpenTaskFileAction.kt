/*
 * Opens the file of a downloaded task once its file stat arrives. When the file exists, the task's
 * fileType picks the path. Type 4 shows package files, whose mime type contains android.package,
 * in a dialog with the path and a copy button; any other type 4 file opens through a FileProvider
 * view intent. Type 2 opens the image preview. Other types open the image preview for .jpg names
 * whose source and thumbnail URLs match, and the video player otherwise. When the file is missing,
 * the task status is set to 0, the list is redrawn and an ActionDialog is shown.
 */
package app.download.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import androidx.core.content.FileProvider
import app.click.ImageViewClickListener
import app.fileinfo.UriInspector
import app.media.DialogHelper
import app.player.bridge.LazyLogSupplier
import ad.provider.MultiLogMessage
import com.synerix.android.downloader.db.task.NovaTask
import dialog.ActionDialog
import dialog.MessageDialog
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity
import logging.Logger2
import java.io.File

class OpenTaskFileAction(
    private val task: NovaTask,
    private val adapter: DownloadingAdapter,
    private val context: Context
) : (UriInspector.FileStat?) -> Unit {

    override fun invoke(p1: UriInspector.FileStat?) {
        val fileStat = p1
        val adapter = adapter
        val adapterContext: Context = adapter.context
        val context = context
        // A null stat counts as a missing file.
        if (fileStat != null && fileStat.exists) {
            when (task.fileType) {
                4 -> {
                    val mimeType = task.mimeType
                    Logger2.appLogger.send(
                        MultiLogMessage(
                            1, task,
                            mimeType
                        )
                    )
                    var path = task.localUri
                    if (path != null) {
                        if (mimeType != null && mimeType.contains("android.package")) {
                            var path1 = if (URLUtil.isContentUrl(path)) {
                                path
                            } else {
                                Uri.parse(path).path
                            }
                            // Uri.parse(path).path can be null, in which case no dialog is shown.
                            path1?.let { showCopySavePatchDialog(adapter, adapterContext, it) }
                        } else {
                            try {
                                val intent = Intent().apply {
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the
                                    // adapter's context, which need not be an activity.
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    action = Intent.ACTION_VIEW
                                }
                                // getUriForFile throws IllegalArgumentException when no provider
                                // matches this authority or the file lies outside its configured
                                // paths; the catch below reports it.
                                val authority = "${adapterContext.packageName}.fileProvider"
                                val uri =
                                    FileProvider.getUriForFile(adapterContext, authority, File(path))
                                Logger2.appLogger.send(
                                    OpenFileMessage(mimeType, authority, path)
                                )
                                intent.setDataAndType(uri, mimeType)
                                // startActivity throws ActivityNotFoundException when no app
                                // handles the mime type; that is also caught below.
                                adapterContext.startActivity(intent)
                                Intent.createChooser(intent, "Please select the software to open")
                            } catch (e: Exception) {
                                Logger2.appLogger.report(LazyLogSupplier(e, 3))
                                e.printStackTrace()
                            }
                        }
                    }
                }
                2 -> {
                    ImgPreviewActivity.ImgPreviewLauncher.start(
                        context,
                        task.localUri ?: "",
                        task.taskId,
                        task.dataSource,
                        task.fromUrl
                    )
                }
                else -> {
                    val thumbnailUrl = task.thumbnailUrl
                    val sourceUrl = task.sourceUrl
                    // A .jpg task whose source equals its thumbnail is opened as a plain image
                    // rather than as a video.
                    if (task.name.contains(".jpg") && sourceUrl == thumbnailUrl) {
                        ImgPreviewActivity.ImgPreviewLauncher.start(
                            context,
                            task.localUri ?: "",
                            task.taskId,
                            task.dataSource,
                            task.fromUrl
                        )
                    } else {
                        VidmaVideoActivity.Launcher.startFromTask(
                            context,
                            task,
                            "DownloadingAdapter"
                        )
                    }
                }
            }
        } else {
            // Status 0 is written to the task before notifyDataSetChanged, so the redraw shows the
            // reset state.
            task.setStatus(0)
            adapter.notifyDataSetChanged()
            DialogHelper.show(
                ActionDialog(context)
            )
        }
    }

    /**
     * Shows the path in a dialog; the close button has no listener, and the copy button forwards
     * to ToastClickHandler with the path.
     */
    private fun showCopySavePatchDialog(adapter: DownloadingAdapter, context: Context, path: String) {
        val copyPathHandler = ToastClickHandler(adapter, path)
        MessageDialog(context).apply {
            titleText = context.getString(R.string.download_success_title)
            bodyText = path
            leftText = context.getString(R.string.close)
            leftClickListener = null
            rightText = context.getString(R.string.download_success_copy_path)
            rightClickListener = ImageViewClickListener(copyPathHandler, 1)
        }.showSafely()
    }

}
