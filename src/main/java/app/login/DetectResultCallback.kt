/*
 * Handles the result of an HD detection pass for one video and redraws the download panel. A
 * non-null list replaces the list in resultsRef, which it shares with ShowDetectedRunnable and
 * FbJsHolder, and flagRef is then cleared. For a non-null list, ItemBatchProcessor runs on the IO
 * dispatcher and redraws the panel for each item.
 */
package app.login

import android.os.Bundle
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.functions.ArgFunction2
import app.ui.download.DownloadListLoaded
import logging.Logger2
import app.util3.EventAgent
import free.video.downloader.converter.music.linkparse.ui.FBVideo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DetectResultCallback(
    val video: FBVideo,
    val flagRef: Ref.BooleanRef,
    val resultsRef: Ref.ObjectRef<List<ParseInfo>>,
    val holder: FbJsHolder
) : ArgFunction2<Boolean, List<ParseInfo>?, Unit> {
    override fun invoke(success: Boolean, rsp: List<ParseInfo>?) {
        rsp?.apply {
            // A null rsp keeps the previous list, so the panel still shows the single item seeded
            // by FbJsHolder.
            resultsRef.element = rsp
        }

        Logger2.appLogger.log(DownloadListLoaded(success, rsp))
        // Cleared on every call, success or not, so every later redraw passes false.
        flagRef.element = false
        rsp?.run {
            if (isNotEmpty()) {
                EventAgent.logEvent(
                    holder.activity,
                    "downloader_fbd_web_detect_hd_success",
                    Bundle().apply {
                        putString("isLink", video.queryUrl)
                    })
            }
            GlobalScope.launch(Dispatchers.IO) {
                ItemBatchProcessor.process(this@run, object : ItemCallback {
                    override fun onItem(item: ParseInfo) {
                        // Reads both refs when each item arrives, not the item itself, so each
                        // redraw shows the latest shared list.
                        holder.panel.showOnUiThread(resultsRef.element, flagRef.element)
                    }
                })
            }
        }

        // Runs even when rsp is null.
        holder.panel.showOnUiThread(resultsRef.element, flagRef.element)
    }
}
