/*
 * Decides whether parsed links can be downloaded at once or the link must be parsed again through
 * the API. If shouldParse is set and the first result has a first media URL, loading is hidden and
 * the whole list is downloaded. Otherwise a background parse starts and reports to a
 * DownloadDialog.
 */
package app.download.link

import app.downloader.parse.ParseInfo
import app.entitlement.TaskDispatcher
import com.synerix.android.downloader.bean.DownloadStatsBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 跳过解析，使用MediaInfo可以使用的解析
 *
 * @property links 解析的结果
 * @property shouldParse 为true且解析结果可用时直接下载
 * @property listener 进行相关下载操作
 * @property stats 下载数据信息
 */
internal class ParseTask(
    private val links: List<ParseInfo>?,
    private val shouldParse: Boolean,
    private val listener: LinkDownloadHandler,
    private val stats: DownloadStatsBean,
    private val info: ParseInfo
) : Runnable {
    override fun run() {
        // Null links or an empty list leave avaliable null, which forces the API parse path.
        val avaliable = links?.getOrNull(0)
        val parsedInfoAvailable = avaliable != null
        val urlList = avaliable?.mediaUrlList
        val urlAvailable = urlList?.getOrNull(0) != null
        if (shouldParse && parsedInfoAvailable && urlAvailable) {
            listener.toggleLoading(false)
            listener.checkStorageThenDownload(links!!, stats)
            return
        }

        // 通过接口解析spotify链接
        val url = info.mediaUrlList[0]
        // info.mediaUrlList must be non-empty, because its first element is read directly.
        val callback = TaskDispatcher(1, DownloadDialog(listener, stats), url)
        // run returns right after this launch. The parse then runs on GlobalScope, outside any
        // caller's scope.
        GlobalScope.launch(Dispatchers.IO) {
            ParseByApiCoroutine(url, callback).parse()
        }
    }
}
