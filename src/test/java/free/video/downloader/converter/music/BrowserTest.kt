/*
 * Exercises the main screen's browser under Robolectric. It covers a search result loading into
 * the current tab, and tabs that are opened from an outside link or a page's window request,
 * closed with back, switched from the tabs sheet and restored after the activity is destroyed. It
 * also covers links saved in shared preferences becoming tabs, and the desktop and private toggles
 * of the more menu. Every test starts the activity with setup and then runs the main looper for 20
 * seconds of virtual time, so posted work settles before the checks. Tab state is read both from
 * the WebViewGroup and from the label database.
 */
package free.video.downloader.converter.music

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.os.Message
import android.webkit.WebSettings
import android.webkit.WebView
import free.video.downloader.converter.music.data.db.LabelBeanDatabase
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.SearchActivity
import free.video.downloader.converter.music.web.ui.WebFragment
import free.video.downloader.converter.music.web.webview.WebViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The browser page with tabs, desktop and private mode. */
@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    /**
     * idleFor advances the virtual clock and runs every main-looper task that falls due in that
     * window, delayed ones included.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))

    /**
     * setup drives the activity through create, start, resume and visible before the idle runs.
     */
    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    /**
     * Both extensions throw on a null fragment or binding, so they are usable only after start.
     */
    private val MainActivity.web: WebFragment get() = webFragment!!
    private val MainActivity.group: WebViewGroup get() = web.binding!!.webViewGroup

    /**
     * Ids of the tabs persisted in the label database; comparing them as sets ignores stored
     * order.
     */
    private fun storedIds() = LabelBeanDatabase.getInstance()!!.labelBeanDao().getAll().map { it.id }.toSet()

    /** Taps "more" on the page and returns the menu's root view. */
    private fun openMoreMenu(main: MainActivity) = main.web.run {
        binding!!.ivTopMore.performClick()
        idle()
        // The popup is created by the tap, so it is read only after idling.
        moreMenuPopup!!.binding!!
    }

    @Test
    fun anAddressTypedInTheSearchScreenLoadsInTheCurrentTab() {
        val main = start().get()
        val tab = main.group.currentLabel
        main.web.binding!!.tvSearch.performClick()
        val search = shadowOf(main).nextStartedActivityForResult
        assertEquals(SearchActivity::class.java.name, search.intent.component!!.className)
        // Delivers the search screen's result directly: the bare address is expected to load with
        // an https scheme added, and in the same tab rather than a new one.
        shadowOf(main).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("search_text", "example.com/page"))
        idle()
        assertSame(tab, main.group.currentLabel)
        assertEquals("https://example.com/page", shadowOf(main.group.currentWebView as WebView).lastLoadedUrl)
    }

    @Test
    fun tabsAreAddedSwitchedClosedAndRestoredFromLabelDb() {
        val controller = start()
        val main = controller.get()
        val group = main.group
        val first = group.currentLabel!!
        // A link opened from outside gets a tab of its own.
        controller.newIntent(Intent(main, MainActivity::class.java).putExtra("from_url", "https://example.org/a"))
        idle()
        val second = group.currentLabel!!
        assertNotSame(first, second)
        assertEquals("https://example.org/a", shadowOf(group.currentWebView as WebView).lastLoadedUrl)
        // The page asks for a window: a third tab opened from the second.
        val window = Message.obtain(android.os.Handler(Looper.getMainLooper()))
        window.obj = WebView(main).WebViewTransport()
        shadowOf(group.currentWebView as WebView).webChromeClient!!.onCreateWindow(group.currentWebView, false, true, window)
        idle()
        val third = group.currentLabel!!
        // The new tab records the tab that opened it in createLabel.
        assertSame(second, third.createLabel)
        assertTrue(storedIds().containsAll(listOf(first.id, second.id, third.id)))
        // Back on the window tab with no history closes it and returns to its opener.
        main.onBackPressed()
        idle()
        assertSame(second, group.currentLabel)
        assertFalse(third in group.labelList)
        // Closing a tab also removes its row from the label database.
        assertFalse(third.id in storedIds())
        // Switching tabs from the tabs sheet, which lists the open tabs: to the first, then back to the second,
        // whose page is shown again.
        for (tab in listOf(first, second)) {
            main.web.binding!!.root.findViewById<View>(2131362340).performClick()
            idle()
            val rows = main.web.tabsSheet!!.binding!!.listView
            assertEquals(2, rows.adapter!!.itemCount)
            // Without a measure and layout pass the RecyclerView binds no view holders, and
            // findViewHolderForAdapterPosition would return null.
            rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
            // Adapter positions are taken from labelList order, so the sheet must list tabs in
            // that order.
            rows.findViewHolderForAdapterPosition(group.labelList.indexOf(tab))!!.itemView.performClick()
            idle()
            assertSame(tab, group.currentLabel)
        }
        // After switching, the selected tab's WebView is expected as the group's first child.
        assertSame(group.currentWebView, group.getChildAt(0))
        // A new start of the page restores both tabs with the second selected.
        controller.pause().stop().destroy()
        // The restored tabs are compared by id rather than by identity, since a new activity holds
        // them.
        val again = start().get()
        assertTrue(again.group.labelList.map { it.id }.containsAll(listOf(first.id, second.id)))
        assertEquals(second.id, again.group.currentLabel!!.id)
    }

    @Test
    fun linksKeptByAnOlderVersionOpenAsTabs() {
        // Written before the activity starts so that the start reads it: a JSON array with one
        // selected link under the older key, whose title and URL become the current tab's.
        RuntimeEnvironment.getApplication().getSharedPreferences("common_sp", 0).edit().putString("local_memory_link_key",
            """[{"iconUrl":"","title":"Old page","url":"https://example.net/old","selected":true}]""").commit()
        val label = start().get().group.currentLabel!!
        assertEquals("Old page", label.title)
        assertEquals("https://example.net/old", label.url)
    }

    @Test
    fun desktopModeFromTheMoreMenuSwitchesTheUserAgentAndIsKept() {
        val main = start().get()
        main.web.loadUrl("https://example.com/", null)
        idle()
        val webView = main.group.currentWebView!!
        // The desktop user agent is recognised by its Macintosh token, which the default one must
        // not contain.
        assertFalse(webView.settings.userAgentString.contains("Macintosh"))
        // row3 toggles desktop mode; the choice is saved under key_desktop and shown as the menu's
        // second check box.
        openMoreMenu(main).row3.performClick()
        idle()
        assertTrue(webView.settings.userAgentString.contains("Macintosh"))
        assertTrue(main.getSharedPreferences("common_sp", 0).getBoolean("key_desktop", false))
        assertTrue(openMoreMenu(main).secondCheckBox.checked)
    }

    @Test
    fun privateModeFromTheMoreMenuStopsCachingAndIsKept() {
        val main = start().get()
        main.web.loadUrl("https://example.com/", null)
        idle()
        val webView = main.group.currentWebView!!
        // The mode is app-wide state (a companion LiveData): start from "off".
        if (WebViewGroup.privateBrowserMode.value == true) main.web.togglePrivateMode()
        // row6 toggles private mode; turning it on saves open_private_browser, sets the current
        // WebView to LOAD_NO_CACHE and selects the private icon.
        openMoreMenu(main).row6.performClick()
        idle()
        assertEquals(true, WebViewGroup.privateBrowserMode.value)
        assertTrue(main.getSharedPreferences("common_sp", 0).getBoolean("open_private_browser", false))
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.settings.cacheMode)
        assertTrue(main.web.binding!!.ivPrivate.isSelected)
        // Off again from the menu, which now shows it on.
        val menu = openMoreMenu(main)
        assertTrue(menu.firstCheckBox.checked)
        menu.row6.performClick()
        idle()
        assertEquals(false, WebViewGroup.privateBrowserMode.value)
        // Turning it off restores the default cache mode on the same WebView.
        assertEquals(WebSettings.LOAD_DEFAULT, webView.settings.cacheMode)
    }
}
