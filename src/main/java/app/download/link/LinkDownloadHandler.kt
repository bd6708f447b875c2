/*
 * Drives the download flow for parsed links inside one activity. handleParseResponse shows a
 * selection sheet, and a selection reaches logDownloadTap, which logs analytics and builds a
 * DownloadStatsBean. resolveDownloadList then either server-parses playlists and albums behind a
 * loading dialog or moves on to checkStorageThenDownload. That step may first ask for a storage
 * location through a dialog whose callback later calls handleDownloadResult, which starts the
 * download and opens the result screen or shows a toast. The handler keeps the open sheet and
 * dialogs in its fields so callbacks can reach and dismiss them.
 */
package app.download.link

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.base.BaseActivity
import app.callback.LoadingRetryCallback
import app.download.analytics.MediaFailureAction
import app.download2.BaseSheet
import app.download2.createSheet
import app.downloader.parse.ParseInfo
import dialogext.safeShow
import logging.Logger2
import app.media.DialogHelper
import app.media.files.FallbackMessageSupplier
import app.serverparse.ServerParserHelper
import app.storage.StorageHelper
import app.task.LinkParseCallback
import app.toast.ToastUtils
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.bean.DownloadStatsBean
import dialog.LoadingDialog
import dialog.StorageChooserDialog as SiteSelectionDialog
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import web.urlcache.ParseType
import java.net.URL

/**
 * Holds one activity and the sheet and dialogs it opens; StorageChoiceCallback and
 * DownloadSelectionCallback receive this handler and call back into it.
 */
class LinkDownloadHandler(@JvmField val activity: BaseActivity) {
    /**
     * Set by handleParseResponse, and null when createSheet returns null.
     */
    var bottomSheet: BaseSheet? = null
    var loadingDialog: LoadingDialog? = null
    /**
     * Set when the storage chooser opens; StorageChoiceCallback dismisses it after a choice if it
     * is still showing.
     */
    var beforeDownloadDialog: SiteSelectionDialog? = null
    /**
     * Reset to false each time toggleLoading opens a new loading dialog.
     */
    @JvmField
    var dismissed = false

    fun showOnUiThread(dataList: Collection<ParseInfo>, forceShow: Boolean?) {
        val parseType = ParseType.NONE
        val block = LinkParseCallback(this, dataList, forceShow)
        activity.runOnUiThread(block)
    }

    /**
     * Showing is skipped while a dialog is already visible, so repeated calls do not stack
     * dialogs. Hiding dismisses only a visible dialog but always drops the reference, so the next
     * show creates a fresh one.
     */
    fun toggleLoading(show: Boolean) {
        if (show) {
            if (loadingDialog?.isShowing == true) return
            LoadingDialog(activity).also { loadingDialog = it }.apply {
                // The retry action is a LoadingRetryCallback bound to this handler.
                this.onRetry = LoadingRetryCallback(this@LinkDownloadHandler, 1)
                dismissed = false
                DialogHelper.show(this)
            }
        } else {
            loadingDialog?.takeIf { it.isShowing }?.let { DialogHelper.dismiss(it) }
            loadingDialog = null
        }
    }

    /**
     * Starts the download and reacts to the returned flags. When the first flag is true, the
     * result screen opens only for a single item with fileType 1, or with fileType 2 whose fromUrl
     * passes UrlClassifier.isTwitterUrl. Anything else, such as two items or fileType 3, shows the
     * not-supported toast. When the first flag is false, the second flag shows the artist toast,
     * otherwise the third shows the album toast, otherwise nothing happens.
     */
    @SuppressLint("ShowToast")
    fun handleDownloadResult(downloadList: List<ParseInfo>, eventBean: DownloadStatsBean) {
        val context: Context = activity
        val result = NovaDownloader.download(downloadList, eventBean)
        if (result.first) {
            if (downloadList.size != 1) {
                ToastUtils.show(Toast.makeText(context, R.string.not_support_text, Toast.LENGTH_SHORT))
                return
            }
            val item = downloadList[0]
            if (item.fileType != 1) {
                if (item.fileType != 2) {
                    ToastUtils.show(Toast.makeText(context, R.string.not_support_text, Toast.LENGTH_SHORT))
                    return
                }
                if (!UrlClassifier.isTwitterUrl(item.fromUrl)) {
                    ToastUtils.show(Toast.makeText(context, R.string.not_support_text, Toast.LENGTH_SHORT))
                    return
                }
            }
            Intent(context, DownloadResultActivity::class.java).apply {
                // The result screen receives fixed placement keys plus the item's source, name,
                // channel and profile data.
                putExtra("ad_placement_high", "universal_high")
                putExtra("ad_placement_medium", "universal_medium")
                putExtra("ad_placement", "universal")
                var cover = item.thumbnailUrl
                if (cover.isNullOrBlank()) {
                    // Without a thumbnail, use the first media url that is not an .m3u8 playlist
                    cover = item.mediaUrlList.firstOrNull { !it.contains(".m3u8", false) } ?: ""
                }
                putExtra("from_channel", eventBean.fromChannel)
                putExtra("source_url", item.sourceUrl)
                putExtra("thumbnail_url", cover)
                putExtra("from_url", item.fromUrl)
                putExtra("data_source", item.dataSource)
                putExtra("media_name", item.name)
                putExtra("social_media_profile_url", item.shareUrl)
                putExtra("social_media_avatar_url", item.userAvatar)
                context.startActivity(this)
                // Logged only after the result screen has been started.
                EventAgent.logMessageWithPrefix("a1_7_downloader_down_result_show")
            }
        } else if (result.second) {
            ToastUtils.show(Toast.makeText(context, R.string.artist_not_supported, Toast.LENGTH_SHORT))
        } else if (result.third) {
            ToastUtils.show(Toast.makeText(context, R.string.album_not_supported, Toast.LENGTH_SHORT))
        }
    }

    /**
     * Routes by the first item's statisticType: playlists and albums go to the server parser, and
     * everything else goes straight to the storage check. An empty list does nothing.
     */
    fun resolveDownloadList(downloadList: List<ParseInfo>, stats: DownloadStatsBean) {
        val first = downloadList.getOrNull(0) ?: return
        if (first.statisticType != "success_playlist" && first.statisticType != "success_album") {
            checkStorageThenDownload(downloadList, stats)
            return
        }
        // Playlist and album downloads are marked not directed before the server parse; the stats
        // and the first item travel on through PrimaryResultHandler.
        stats.isDirected = false
        // Without a media url on the first item, the method returns before any loading dialog
        // appears.
        val mediaUrl = first.mediaUrlList.firstOrNull() ?: return
        toggleLoading(true)
        ServerParserHelper.serverParse(
            mediaUrl = mediaUrl,
            entry = LinkParseManager.LinkSourceMapper.toDownloadSource(EntranceType.HOME),
            adParams = LinkCallbackAdapter(0),
            loadMoreParams = PrimaryResultHandler(this, stats, first),
            endPointUrl = URL("https://parser.example/ParserTubeAS")
        )
    }

    /**
     * Any item without media urls aborts the whole batch. For example, with three items where the
     * second has none, nothing is downloaded and only a log entry is written.
     */
    fun checkStorageThenDownload(items: List<ParseInfo>, stats: DownloadStatsBean) {
        val validItems = ArrayList<ParseInfo>()
        for (item in items) {
            if (item.mediaUrlList.isNotEmpty()) {
                validItems.add(item)
            } else {
                Logger2.tag("LINK::")
                Logger2.log(FallbackMessageSupplier(1))
                return
            }
        }
        // The chooser opens only when hasSavePath is true and no path is stored; otherwise the
        // download starts at once.
        val needChooser = StorageHelper.hasSavePath()
        val currentPath = StorageHelper.getSavedPath()
        val isPathEmpty = currentPath.isNullOrEmpty()
        // Let the user pick a storage location when none is saved yet
        if (needChooser && isPathEmpty) {
            // PHONE is stored before the dialog shows, so it stays the saved path unless the
            // callback changes it; StorageChoiceCallback clears it on any choice other than sdcard
            // or PHONE.
            StorageHelper.setSavedPath("PHONE")
            SiteSelectionDialog(
                activity, true,
                StorageChoiceCallback(this, validItems, stats), "before_download"
            ).also {
                beforeDownloadDialog = it
                it.trackAndShow()
            }
        } else {
            handleDownloadResult(validItems, stats)
        }
    }

    /**
     * Entry point for a sheet selection. It logs the tap with type, site list and origin, then
     * builds stats whose channel is share for pending results and link otherwise.
     */
    fun logDownloadTap(downloads: ArrayList<ParseInfo>, response: LinkParseResult) {
        val from = if (response.isPending) "share" else "link"
        val bundle = Bundle()
        bundle.putString("type", response.title?.takeIf { it.isNotEmpty() } ?: "NONE")
        // Each item is mapped through ParseFunctionAdapter(0) and cast to String, and the results
        // are joined with commas.
        bundle.putString("site", downloads.joinToString(",", transform = { ParseFunctionAdapter(0)(it) as String }))
        bundle.putString("from", from)
        EventAgent.logEventWithBundle(bundle, "a1_7_downloader_list_down_tap")
        val stats = DownloadStatsBean(
            response.title,
            isDirected = false,
            isFromClick = false,
            fromChannel = from
        )
        resolveDownloadList(downloads, stats)
    }

    companion object {
        /**
         * Shows the selection sheet for a parse result; a null or empty parseInfos list logs a
         * warning and shows nothing.
         */
        fun handleParseResponse(handler: LinkDownloadHandler, response: LinkParseResult) {
            val items = response.parseInfos
            if (items.isNullOrEmpty()) {
                Logger2.tag("LINK::")
                Logger2.warn(MediaFailureAction(2))
                return
            }
            val target = response.entrance
            val isSingle = response.isDownloadAll
            val from = response.linkFrom
            val type = response.status
            // The sheet type comes from the first item's specifiesDialog.
            val thumbnail = items.firstOrNull()?.specifiesDialog
            val sheet = createSheet(
                parseType = ParseType.COMMON,
                activity = handler.activity,
                listener = DownloadSelectionCallback(handler, response),
                dataList = items,
                tag = null,
                expanded = false,
                ad = isSingle,
                sheetType = thumbnail
            )
            // Stored even when null, replacing any earlier sheet reference.
            handler.bottomSheet = sheet
            sheet?.let { it.safeShow(handler.activity.supportFragmentManager, "MyBottomSheet") }
            // The list-shown event is logged only for results whose linkFrom is EntranceType.LINK;
            // its site is the host extracted from the entrance value.
            if (from == EntranceType.LINK) {
                val bundle = Bundle()
                bundle.putString("type", response.title?.takeIf { it.isNotEmpty() } ?: "NONE")
                bundle.putString("site", UrlClassifier.extractHost(target))
                bundle.putString("entrance", type)
                bundle.putString("from", if (response.isPending) "share" else "link")
                EventAgent.logEventWithBundle(bundle, "a1_7_downloader_list_show")
            }
        }
    }
}
