/*
 * Handles a file-status check for a task in the download list. If the file exists, it opens it
 * from the fragment's host activity, with image preview for file type 2 and the video player
 * otherwise. If not, it passes the parse item and data list to the fragment's listener. The
 * fragment is dismissed on both paths.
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
public final class UnAdaptationDownloadListCallback implements Function1 {
    public final ParseInfo item;
    public final NovaTask task;
    public final DownloadListFragment owner ;

    public UnAdaptationDownloadListCallback( DownloadListFragment owner ,ParseInfo item, NovaTask task) {
        this.owner = owner ;
        this.item = item;
        this.task = task;
    }

    @Override
    public final Object invoke(Object info) {
        // An argument that is not a FileStat throws ClassCastException here, while null falls
        // through to the listener path.
        UriInspector.FileStat fileStat = (UriInspector.FileStat) info;
        if (fileStat != null) {
            if (fileStat.exists) {
                if (task.getFileType() != 2) {
                    VidmaVideoActivity.Launcher.startFromTask(
                            this.owner.getHostActivity(),
                            this.task,
                            "UnAdaptationDownloadListDialog"
                    );

                } else {
                    ImgPreviewActivity.ImgPreviewLauncher.start(
                            this.owner.getHostActivity(),
                            String.valueOf(this.task.getLocalUri()),
                            this.task.getTaskId(),
                            this.task.getDataSource(),
                            this.task.getFromUrl()
                    );
                }

                // Returning here skips the listener, so an existing file is only opened.
                this.owner.dismiss();
                return Unit.INSTANCE;
            }
        }

        this.owner.getListener().onItemSelected(this.item, this.owner.getDataList());
        this.owner.dismiss();
        return Unit.INSTANCE;
    }
}
