/*
 * A single click listener that dispatches on kind. It passes a web view and the click to
 * ComponentWebView.a, switches LinkActivity to page 1, or opens a recommended site when one is
 * bound. Any other kind filters pending download items for DownloadListFragment. The target must
 * match its kind, or a ClassCastException is thrown.
 */
package app.ui.listener

import android.view.View
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView
import free.video.downloader.converter.music.view.activity.LinkActivity
import app.sites.ui.RecommendSiteAdapter
import app.download.db.MergeStatus
import app.downloader.parse.ParseInfo
import app.download2.DownloadListFragment
import java.util.ArrayList

class ClickHandler(val target: Any, val kind: Int): View.OnClickListener {

    override fun onClick(p0: View) {
        when(kind){
            0->{
                val h = target as ComponentWebView
                ComponentWebView.a(h, p0)
            }
            1->{
                val h = target as LinkActivity
                // The pager is moved before setPagerPosition(false) is called.
                h.dataBinding.pager.currentItem = 1
                h.setPagerPosition(false)
            }
            2->{
                val h = target as RecommendSiteAdapter.SiteViewHolder
                // A null site makes the click do nothing.
                h.site?.let { h.onSiteClick.invoke(it) }
            }
            else->{
                val h = target as DownloadListFragment
                // Without pending tasks the click does nothing. Otherwise only items whose merge
                // status is not waiting, running, download-complete or all-complete are kept. The
                // kept items and the full list go to the listener, which must be non-null, and the
                // dialog is dismissed.
                if (h.pendingTasks) {
                    val list = ArrayList<ParseInfo>()
                    for (item in h.dataList) {
                        when (DownloadListFragment.findMergeStatus(item)) {
                            MergeStatus.STATE_WAIT, MergeStatus.STATE_RUNNING, MergeStatus.DOWNLOAD_COMPLETE, MergeStatus.ALL_COMPLETE -> {
                            }
                            else -> {
                                list.add(item)
                            }
                        }
                    }
                    h.listener!!.onDataChanged(list, h.dataList)
                    h.dismiss()
                }
            }
        }


    }

}
