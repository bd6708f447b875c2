/*
 * Serves two click sources by id: 0 opens the search field's dropdown, and any other id handles a
 * tap on an item in a highlight dialog. For that item it first checks the downloader for a task
 * with the same source URL, so a known download is opened or reported instead of being started
 * again.
 */
package app.ui.callbacks

import android.view.View
import android.widget.Toast
import app.download.ui2.HighlightAdapter
import com.synerix.android.downloader.NovaDownloader
import app.databinding.SearchFormBinding
import app.databinding.InfoBinding
import free.video.downloader.converter.music.view.activity.SearchActivity
import logging.AppLog
import app.download.db.MergeStatus
import messages.StatusMessageSupplier
import parse.OpenFileCallback
import app.toast.ToastUtils
import logging.Logger2
import app.util3.FileUtils
import free.video.downloader.converter.music.R

/** Shared click listener; [id] selects the action performed with [target] and [extra]. */
public class SearchOrDownloadClickListener(
    public val id: Int,
    public val target: Any,
    public val extra: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> {
                val binding = target as SearchFormBinding
                val activity = extra as SearchActivity
                AppLog.debug("SearchActivity", "onClick")
                val input = binding.searchInput
                // Avoids reopening a dropdown that is already showing, and respects the
                // keyboard state (focusHandled).
                if (!input.isPopupShowing && activity.focusHandled) {
                    input.showDropDown()
                }
            }
            else -> {
                val adapter = target as HighlightAdapter
                val info = (extra as InfoBinding).item
                if (info != null) {
                    val dialog = adapter.callback
                    val activity = dialog.hostActivity
                    // Matches on sourceUrl across every task the downloader lists, and the first
                    // match wins.
                    val task = NovaDownloader.getAllTaskList().firstOrNull { it.sourceUrl == info.sourceUrl }
                    if (task != null) {
                        val mergeStatus = task.mergeStatus
                        Logger2.shared.log(StatusMessageSupplier(mergeStatus, 2))
                        // A finished task is opened through its local URI, which is an empty
                        // string when it has none; any other status only shows a toast. Both paths
                        // return with the dialog still open.
                        if (mergeStatus == MergeStatus.ALL_COMPLETE) {
                            FileUtils.getFileInfoAsync(activity, task.localUri.orEmpty(), OpenFileCallback(dialog, info, task))
                            return
                        }
                        ToastUtils.show(Toast.makeText(activity, R.string.task_already_downloading, Toast.LENGTH_SHORT))
                        return
                    }
                    // Only new items reach the listener, together with the full data list, and
                    // then the dialog closes.
                    dialog.listener?.onItemSelected(info, dialog.dataList)
                    dialog.dismiss()
                }
            }
        }
    }
}
