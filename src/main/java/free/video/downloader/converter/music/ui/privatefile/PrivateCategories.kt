package free.video.downloader.converter.music.ui.privatefile

import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask

/**
 * The downloader's tasks of one file type (1 video, 2 image, 3 audio) whose file sits in the
 * private folder, in list order.
 */
fun categoryByTypeMulti(type: Int): List<NovaTask> =
    NovaDownloader.getAllTaskList().filter {
        it.fileType == type && NovaDownloader.isPrivateFile(it.localUri.orEmpty())
    }
