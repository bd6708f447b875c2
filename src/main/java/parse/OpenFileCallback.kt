package parse

import app.download2.BaseSheet
import app.downloader.parse.ParseInfo
import app.fileinfo.UriInspector
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity

/**
 * Gets the file info of a finished task's local file. An existing file is opened (file type 2 in
 * the image preview, any other in the player); otherwise the item goes to the sheet's listener.
 * The sheet closes on every path.
 */
class OpenFileCallback(
    val dialog: BaseSheet,
    val info: ParseInfo,
    val task: NovaTask,
) : (UriInspector.FileStat?) -> Unit {

    override fun invoke(fileStat: UriInspector.FileStat?) {
        if (fileStat?.exists == true) {
            if (task.fileType != 2) {
                VidmaVideoActivity.Launcher.startFromTask(dialog.hostActivity, task, "DownloadListDialog")
            } else {
                ImgPreviewActivity.ImgPreviewLauncher.start(
                    dialog.hostActivity,
                    task.localUri.toString(),
                    task.taskId,
                    task.dataSource,
                    task.fromUrl,
                )
            }
        } else {
            dialog.listener?.onItemSelected(info, dialog.dataList)
        }
        dialog.dismiss()
    }
}
