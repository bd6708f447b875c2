/*
 * Handles the result of a file-status check for a download task. If the file exists, it opens it
 * from the sheet's host activity, with the image preview for file type 2 and the video player
 * otherwise. If it does not, the parse item and the sheet's data list go to the sheet's listener.
 * The sheet is dismissed on both paths.
 */
package app.download2;

import com.synerix.android.downloader.db.task.NovaTask;

import app.downloader.parse.ParseInfo;
import app.fileinfo.UriInspector;

import free.video.downloader.converter.music.player.VidmaVideoActivity;
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 文件已存在时直接打开，否则回调选中的解析项
 **/
public final class AdaptationDownloadCallback implements Function1<UriInspector.FileStat, Unit> {
    public final ParseInfo item;
    public final NovaTask task;
    public final AdapterSheet dialog ;

    public AdaptationDownloadCallback(AdapterSheet dialog ,ParseInfo item, NovaTask task) {
        this.dialog = dialog ;
        this.item = item;
        this.task = task;
    }

    @Override
    public final Unit invoke(UriInspector.FileStat info) {
        UriInspector.FileStat fileStat = (UriInspector.FileStat) info;
        // A null status falls through to the listener path, the same as a missing file.
        if (fileStat != null) {
            if (fileStat.exists) {
                // Only file type 2 goes to image preview; every other value, including unknown
                // ones, launches the video player.
                if (task.getFileType() != 2) {
                    VidmaVideoActivity.Launcher.startFromTask(
                            this.dialog.getHostActivity(),
                            this.task,
                            "AdaptationDownloadListDialog"
                    );

                } else {
                    ImgPreviewActivity.ImgPreviewLauncher.start(
                            this.dialog.getHostActivity(),
                            String.valueOf(this.task.getLocalUri()),
                            this.task.getTaskId(),
                            this.task.getDataSource(),
                            this.task.getFromUrl()
                    );
                }

                // Returning here skips the listener, so an existing file is opened rather than
                // selected again.
                this.dialog.dismiss();
                return Unit.INSTANCE;
            }
        }

        this.dialog.getListener().onItemSelected(this.item, this.dialog.getDataList());
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
