/*
 * Runs one of four actions chosen by kind, casting target to the type that action needs, so a
 * mismatched pair throws ClassCastException. Kind 0 returns a SearchRecordDaoImpl for the
 * database. Kinds 1 and 2 return formatted strings. Any other kind opens a new web tab, logs a
 * click event and returns Unit.
 */
package app.db.history

import app.util3.EventAgent
import com.zalsabex.android.mediaprovider.db.MediaInfoDatabase_Impl
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.web.ui.WebFragment
import free.video.downloader.converter.music.web.webview.WebViewGroup
import web.urlcache.UrlDataCache

class WebTabTask(val target: Any, val kind: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                return SearchRecordDaoImpl(target as MediaInfoDatabase_Impl)
            }

            1 -> {
                // For example, target "a.mp4" gives "videoUrl: a.mp4".
                return "videoUrl: ${target as String}"
            }

            2 -> {
                val cache = target as UrlDataCache
                val result = "onParseStart: isShowDialog: false"
                // For example, cacheTag "X" gives "X:: onParseStart: isShowDialog: false".
                return cache.cacheTag + ":: " + result
            }

            else -> {
                val fragment = target as WebFragment
                // If binding or its webViewGroup is null, no tab is added, but the sheet is still
                // dismissed and the event is still logged.
                val binding = fragment.binding
                (binding?.webViewGroup)?.apply {
                    val cacheCore = WebViewGroup.addLabel(this)
                    selectLabel(cacheCore)
                    fragment.showHome()
                }
                fragment.dismissTabsSheet()
                // Throws if App.instance is null.
                EventAgent.logEvent(App.instance!!, "newTab_click", null)
            }
        }
        return Unit
    }
}
