/*
 * Handles each UrlAction from the home screen flow, one branch per action. A visited URL updates
 * the in-memory web history and is persisted on the app scope. Home reloads the default page, and
 * Site logs an event and then loads the URL unless the social link router takes it. RemoveSite
 * records and persists a deletion, and HistoryMore opens the history screen. Both history branches
 * then refresh the home view's recently used list.
 */
package free.video.downloader.converter.music.web.ui

import action.UrlAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalsabex.android.mediaprovider.db.SaveDeleteHistoryJob
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import com.zalsabex.android.mediaprovider.db.saveHistory
import free.video.downloader.converter.music.history.HistoryActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.media3.SocialLinkRouter
import web.urlcache.DialogType
import web.urlcache.LoadParam
import app.util3.EventAgent
import app.util3.ServiceHolder
import app.util3.UrlClassifier
import app.db.history.DeleteWebHistoryBean
import app.db.history.WebHistoryBean
import java.util.concurrent.CopyOnWriteArrayList

class UrlActionCollector(private val fragment: WebFragment) : FlowCollector<UrlAction> {

    override suspend fun emit(it: UrlAction) {
        when (it) {
            is UrlAction.Url -> {

                val context = fragment.requireContext()
                val url = it.url
                val currentTimeMillis = System.currentTimeMillis()

                // 记录历史
                if (!url.isNullOrBlank() && url != "about:blank") {
                    val applicationContext: Context? = context.applicationContext
                    if (applicationContext != null) {
                        // Drops any entry with the same URL before appending, so a revisited URL
                        // appears once, at the end, with the new time; history [a, b] plus a visit
                        // to a becomes [b, a].
                        val historyList = WebHistoryManager.historyLiveData.value.orEmpty()
                            .filter { bean -> bean.url != url }
                            .toMutableList()
                        historyList.add(WebHistoryBean(url, "", "", currentTimeMillis))
                        // Publishes a new CopyOnWriteArrayList rather than changing the current
                        // value in place, so observers are handed the updated list.
                        WebHistoryManager.historyLiveData.value = CopyOnWriteArrayList(historyList)
                        // Saving runs in the app-wide scope with the application context, so it
                        // does not depend on the fragment staying alive.
                        ServiceHolder.appScope().launch {
                            WebHistoryManager.saveHistory(applicationContext, url, currentTimeMillis)
                        }
                    }
                }

                // 刷新 Home 的最近浏览
                fragment.binding?.homeView?.refreshRecentlyUsed()
            }

            is UrlAction.Home -> {
                fragment.loadUrl(null, null)
            }

            is UrlAction.Site -> {
                val bundle = Bundle()
                bundle.putString("site", UrlClassifier.extractHost(it.url))
                EventAgent.logEventWithBundle(bundle, "a1_2_history_home_more_tap")
                val activity = fragment.requireActivity()
                val url = it.url
                // When the router handles the link, the fragment does not load it.
                if (SocialLinkRouter.interceptLink(activity, url)) {
                    return
                }
                val loadUrlParse = LoadParam(
                    type = DialogType.HomeRecent
                )
                fragment.loadUrl(url, loadUrlParse)
            }

            is UrlAction.RemoveSite -> {
                // The removal is kept in delete_web_history; the recent row hides the site until a
                // later visit.
                val deleteTimeMillis = System.currentTimeMillis()
                // The in-memory entry and the persisted job use the same timestamp, so both record
                // the removal at the same moment.
                WebHistoryManager.deleteHistoryList += DeleteWebHistoryBean(it.url, deleteTimeMillis)
                val applicationContext = fragment.requireContext().applicationContext
                ServiceHolder.appScope().launch { SaveDeleteHistoryJob(applicationContext, it.url, deleteTimeMillis).run() }
                fragment.binding?.homeView?.refreshRecentlyUsed()
            }

            UrlAction.HistoryMore -> {
                fragment.startActivity(Intent(fragment.requireContext(), HistoryActivity::class.java))
                EventAgent.logMessageWithPrefix("a1_2_history_home_more_tap")
            }
        }
    }
}
