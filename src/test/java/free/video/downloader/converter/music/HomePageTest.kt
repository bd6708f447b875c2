/*
 * Drives the browser's home page under Robolectric at xxhdpi, reading the tile grid back by title,
 * tapping tiles and checking either the activity each tap starts or the URL the current WebView
 * last loaded. The first test checks the five bundled tiles and their downloader screens, then
 * visits a page so its site shows in the recent row. The second sets a remote-config value,
 * reloads the site list and checks that it replaces the bundled tiles. Each step waits or idles
 * the main looper before checking what it caused.
 */
package free.video.downloader.converter.music

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.favorite.WebSiteLoadSuspend
import app.sites.ui.RecentSiteAdapter
import app.sites.ui.RecommendAdapter
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import free.video.downloader.converter.music.web.ui.WebFragment
import app.sites.ui.RecommendViewHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import free.video.downloader.converter.music.view.activity.LinkActivity
import free.video.downloader.converter.music.view.activity.WaActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home page's site tiles (remote config or the bundled list) and the recently used sites, which open in the browser. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxhdpi")
class HomePageTest {
    /**
     * Maps each laid-out tile's title to its row view. Only positions with a bound view holder
     * appear, so the map can be smaller than itemCount until the list is laid out, which is why
     * callers wait on its size. associate keeps the last view when two tiles share a title.
     */
    private fun RecyclerView.tiles(): Map<String, View> = (0 until adapter!!.itemCount)
        .mapNotNull { findViewHolderForAdapterPosition(it) as RecommendViewHolder? }
        .associate { it.binding.titleView.text.toString() to it.itemView }

    /** Taps the page's home button. */
    private fun WebFragment.goHome() {
        // The home button is found by id from the root view rather than through a binding field,
        // and the looper is idled so the click's effects settle before the caller checks the page.
        binding!!.root.findViewById<View>(R.id.trailing_icon).performClick()
        idleMain()
    }

    @Test
    fun theBundledTilesOpenTheirDownloaderScreensAndVisitedSitesShowAsRecent() {
        val (main, web) = startBrowser()
        val home = web.binding!!.homeView.dataBinding
        // Waits until all five bundled tiles are bound. The order asserted next is the adapter's
        // order.
        waitUntil("tiles") { home.recyclerView.tiles().size == 5 }
        assertEquals(listOf("Dailymotion", "TikTok", "X", "WhatsApp", "Pinterest"), home.recyclerView.tiles().keys.toList())
        // X opens LinkActivity with its tile title as type_key, while WhatsApp opens WaActivity.
        // nextStartedActivity takes each started intent off the queue, so each check reads only
        // the intent from the latest tap.
        home.recyclerView.tiles().getValue("X").performClick()
        val link = shadowOf(main).nextStartedActivity
        assertEquals(LinkActivity::class.java.name, link.component!!.className)
        assertEquals("X", link.getStringExtra("type_key"))
        home.recyclerView.tiles().getValue("WhatsApp").performClick()
        assertEquals(WaActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        web.visit("https://example.net/page", "Example")
        // The visit must reach the history store as its newest entry before the home page is
        // shown.
        waitUntil("visit kept") { WebHistoryManager.historyLiveData.value.orEmpty().firstOrNull()?.url == "https://example.net/page" }
        web.goHome()
        val recent = home.secondRecyclerView.adapter as RecentSiteAdapter
        waitUntil("recent") { recent.currentList.firstOrNull()?.site == "https://example.net/" }
        assertEquals(View.VISIBLE, home.secondRecyclerView.visibility)
        // Tapping the recent site opens it in the browser.
        waitUntil("recent row laid out") { home.secondRecyclerView.findViewHolderForAdapterPosition(0) != null }
        home.secondRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleMain()
        // The recent site loads in the current WebView rather than starting a new activity.
        assertEquals("https://example.net/", shadowOf(web.binding!!.webViewGroup.currentWebView as WebView).lastLoadedUrl)
    }

    @Test
    fun tilesFromRemoteConfigReplaceTheBundledOnesAndOpenInTheBrowser() {
        val (_, web) = startBrowser()
        val home = web.binding!!.homeView.dataBinding
        waitUntil("bundled tiles") { home.recyclerView.tiles().size == 5 }
        // Sets home_entrance_sites as a remote-config default, which getInstance serves when
        // nothing has been fetched. The JSON lists exactly one site.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("home_entrance_sites" to """[{"url":"https://vimeo.com/","name":"Vimeo","isHot":false}]""")
        )
        // The adapter's data is checked first, and the tiles as views are checked only after
        // goHome.
        WebSiteLoadSuspend.load()
        waitUntil("remote sites") { (home.recyclerView.adapter as RecommendAdapter).items.map { it.name } == listOf("Vimeo") }
        web.goHome()
        waitUntil("remote tiles") { home.recyclerView.tiles().keys == setOf("Vimeo") }
        home.recyclerView.tiles().getValue("Vimeo").performClick()
        idleMain()
        assertEquals("https://vimeo.com/", shadowOf(web.binding!!.webViewGroup.currentWebView as WebView).lastLoadedUrl)
    }
}
