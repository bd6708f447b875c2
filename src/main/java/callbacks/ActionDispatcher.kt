/*
 * Routes one callback argument to one of four actions, chosen once by kind at construction: kind 0
 * logs and opens a URL in MainActivity, kind 1 forwards an open-app click from LinkAdapter, kind 2
 * handles the move-to-SD choice in TaskActionSheet, and any other kind hides the timeline guide on
 * WebInteractionHolder. target is cast to whatever type the chosen branch needs, so a target that
 * does not match its kind throws ClassCastException. Every branch returns Unit.
 */
package callbacks

import analytics.Analytics
import android.content.Context
import android.view.View
import jsbridge.WebInteractionHolder
import com.synerix.android.downloader.NovaDownloader
import dialog.TaskActionSheet
import free.video.downloader.converter.music.main.MainActivity
import app.link.LinkAdapter
import logging.Logger2
import app.ui.callbacks.ExternalUrlTask
import app.storage.StorageHelper
import app.media.DialogHelper

class ActionDispatcher(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = (target as MainActivity)
                val url = (arg as String?)
                Logger2.instance.log(ExternalUrlTask(url, 0))
                // The URL is logged before navigation; a null url passes the log step and then
                // throws at the non-null assertion.
                activity.navigate(url!!)
            }
            1 -> {
                val adapter = (target as LinkAdapter)
                (arg as View)
                // The View argument is only cast, not used; nothing happens when onOpenAppClick is
                // null.
                adapter.onOpenAppClick?.invoke(adapter.config.name)
            }
            2 -> {
                val sheet = (target as TaskActionSheet)
                val activity = (sheet.activity)
                val isBookmark = ((arg as Boolean))
                // Only a false argument acts; true leaves the sheet open and logs nothing.
                if (!isBookmark) {
                    Analytics.logEvent(null, "click_move_sd")
                    val sp = activity.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
                    val uriString = sp.getString("local_external_sd_writable_uri", null)
                    // With a stored SD URI the task is moved right away; without one,
                    // StorageHelper.requestStorageAccess is called instead. The sheet is dismissed
                    // in both cases.
                    if (((uriString) != null)) NovaDownloader.moveToExternalSDCard((sheet.task)) else StorageHelper.requestStorageAccess((activity))
                    DialogHelper.dismiss((sheet))
                }
            }
            else -> {
                val holder = (target as WebInteractionHolder)
                (arg as View)
                holder.hideTimelineGuide()
            }
        }
        return Unit
    }
}
