/*
 * Starts MainActivity, LinkActivity and LoginActivity directly with the extras they read
 * (action_type and out_link, type_key and entrance_key, link_type_key and load_url) and checks
 * where each link ends up. The outcome can be a started LinkActivity, a URL loaded in the current
 * WebView, a dialog, or the screen finishing. Started activities come from Robolectric's queue,
 * dialogs are found through ShadowDialog, and the main looper is idled after each action so posted
 * work runs before the checks.
 */
package free.video.downloader.converter.music

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.facebook.InsParser
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import org.robolectric.RuntimeEnvironment
import dialog.DetectPopupDialog
import app.permissions.StoragePermissions
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.LinkActivity
import app.download.link.LinkParseManager
import dialog.GuideDialog
import dialog.LoadingDialog
import linkconfig.LinkConfigResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Links handed to the app, the clipboard popup, the per-site link screen, social login. */
@RunWith(RobolectricTestRunner::class)
class LinkTest {
    /**
     * idleFor advances the main looper's clock by 20 seconds, so delayed work due in that window
     * runs as well as what is already queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))

    /** MainActivity as StartupActivity hands a shared or opened link on to it. */
    private fun main(action: String, link: String): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra("action_type", action).putExtra("out_link", link)).setup().also { idle() }

    /**
     * Returns the URL that the browser tab's current WebView was last told to load. It requires
     * MainActivity to already have its web fragment and binding.
     */
    private fun loaded(main: MainActivity) = shadowOf(main.webFragment!!.binding!!.webViewGroup.currentWebView as WebView).lastLoadedUrl

    @Test
    fun aSharedLinkOfAKnownSiteOpensItsLinkScreenAndOtherLinksOpenInTheBrowser() {
        // The shared text has words around the link, and the link screen is expected to receive
        // the Instagram URL taken out of it.
        val main = main(Intent.ACTION_SEND, "look https://www.instagram.com/p/Cabc123/ now").get()
        // generateSequence stops at the first null from the queue, so intents without a component
        // are skipped, and first throws if no explicit intent was started.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component != null }
        assertEquals(LinkActivity::class.java.name, started.component!!.className)
        assertEquals("Instagram", started.getStringExtra("type_key"))
        // Only the start of the handed-on link is pinned, so the test holds whatever follows that
        // path.
        assertTrue(started.getStringExtra("out_link")!!.startsWith("https://www.instagram.com/p/Cabc123/"))

        // A link of no known site opened from another app while the app is not running loads once the page is up.
        val cold = main(Intent.ACTION_VIEW, "https://recipes.example.org/soup/tomato-42").get()
        // Both the fragment's WebView and its last URL may still be missing while the page comes
        // up, so the check treats a missing WebView as not loaded yet.
        waitUntil("loaded") { cold.webFragment!!.binding!!.webViewGroup.currentWebView?.let { shadowOf(it as WebView).lastLoadedUrl } == "https://recipes.example.org/soup/tomato-42" }

        // A running MainActivity gets the next links as new intents.
        val running = main(Intent.ACTION_MAIN, "")
        // Each pair reaches the same activity instance through onNewIntent. Both a shared and an
        // opened link of no known site are expected in the browser, checked after each delivery.
        for ((action, link) in listOf(Intent.ACTION_SEND to "https://example.com/watch/1", Intent.ACTION_VIEW to "https://example.org/page")) {
            running.newIntent(Intent().putExtra("action_type", action).putExtra("out_link", link))
            idle()
            assertEquals(link, loaded(running.get()))
        }
    }

    @Test
    fun aCopiedLinkShowsTheDetectPopupOnceAndItsButtonOpensTheLink() {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        // The clip is set before MainActivity starts. Storage and notification permissions are
        // granted up front, so the start runs as it would for a user who already allowed them.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://example.com/clip/7"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*StoragePermissions.STORAGE_PERMISSIONS, "android.permission.POST_NOTIFICATIONS")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val main = controller.get()
        // The first-run guide comes first; the popup follows once it is closed.
        ShadowDialog.getLatestDialog()?.takeIf { it !is DetectPopupDialog }?.dismiss()
        idle()
        // The cast fails if the latest dialog is anything other than the detect popup.
        val popup = ShadowDialog.getLatestDialog() as DetectPopupDialog
        assertTrue(popup.isShowing)
        // The offered clip is recorded under clip_board_save in clip_board_sp before any button is
        // pressed.
        assertEquals("https://example.com/clip/7",
            main.getSharedPreferences("clip_board_sp", 0).getString("clip_board_save", null))
        popup.binding!!.actionButton.performClick()
        idle()
        assertEquals("https://example.com/clip/7", loaded(main))
        // The same clip is not offered again.
        ShadowDialog.reset()
        // Pausing and resuming runs the activity's resume path as on a return to the app, and
        // checkClipboard is then called once more directly, with the clipboard unchanged.
        controller.pause().resume()
        main.checkClipboard()
        idle()
        // ShadowDialog.reset cleared the earlier popup, so any dialog found here would be a new
        // one.
        assertNull(ShadowDialog.getLatestDialog())
    }

    /** The link screen as MainActivity starts it (from home, or with a handed-on link), its window focused. */
    private fun linkScreen(type: String, link: String? = null) =
        Robolectric.buildActivity(LinkActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LinkActivity::class.java).putExtra("type_key", type)
                .putExtra("entrance_key", if (link == null) "home" else "other").apply { link?.let { putExtra("out_link", it) } })
            .setup().also { it.get().onWindowFocusChanged(true); idle() }

    @Test
    fun eachSiteHasItsLinkScreenWithTwoTabsAndItsGuide() {
        for (type in listOf("Instagram", "Facebook", "X", "TikTok", "Pinterest", "Spotify", "Whatsapp")) {
            val screen = linkScreen(type).get()
            // The site's display name, as LinkConfigResolver gives it for this screen and type,
            // must appear in the price text.
            val name = LinkConfigResolver.resolve(screen, type).name
            // Every site's screen has exactly two pages in its pager.
            assertEquals(2, screen.dataBinding.pager.adapter!!.itemCount)
            assertTrue(screen.dataBinding.priceText.text.contains(name))
            // The first visit from home shows the site's guide.
            assertTrue(ShadowDialog.getLatestDialog() is GuideDialog)
            ShadowDialog.getLatestDialog().dismiss()
            // Each tab shows its page.
            screen.dataBinding.titleText.performClick()
            assertTrue(screen.dataBinding.titleText.isSelected && !screen.dataBinding.subtitleText.isSelected)
            // The title tab selects page 1 and the subtitle tab selects page 0, so the tab order
            // and the page order are reversed.
            assertEquals(1, screen.dataBinding.pager.currentItem)
            screen.dataBinding.subtitleText.performClick()
            assertTrue(screen.dataBinding.subtitleText.isSelected)
            assertEquals(0, screen.dataBinding.pager.currentItem)
        }
    }

    @Test
    fun aHandedOnLinkIsParsedOnItsSiteScreenAndAnotherSitesLinkOpensThatScreen() {
        // A link of the screen's own site starts parsing at once. The check searches all shown
        // dialogs for a LoadingDialog rather than only the latest, since another dialog may have
        // shown after it.
        linkScreen("X", "https://x.com/someone/status/1234567890")
        assertTrue(ShadowDialog.getShownDialogs().any { it is LoadingDialog })
        // A Facebook link handed to the X screen is passed on as a new LinkActivity intent with
        // type_key Facebook and the same link, and the X screen finishes.
        val other = linkScreen("X", "https://www.facebook.com/watch/?v=42").get()
        val started = generateSequence { shadowOf(other).nextStartedActivity }.first { it.component != null }
        assertEquals("Facebook", started.getStringExtra("type_key"))
        assertEquals("https://www.facebook.com/watch/?v=42", started.getStringExtra("out_link"))
        assertTrue(other.isFinishing)
    }

    @Test
    fun submittingAnEmptyLinkLeavesForTheBrowser() {
        val screen = linkScreen("TikTok").get()
        ShadowDialog.getLatestDialog()?.dismiss()
        // The link screen finishes on an empty submission, and linkLiveData ends up holding that
        // same empty text.
        screen.handleSubmittedLink("")
        idle()
        assertTrue(screen.isFinishing)
        assertEquals("", LinkParseManager.linkLiveData.value)
    }

    @Test
    fun theLoginScreenLoadsTheSiteAndClosesOnceItsCookiesShowALogin() {
        val page = "https://www.instagram.com/accounts/login/"
        val login = Robolectric.buildActivity(LoginActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
                .putExtra("link_type_key", "Instagram").putExtra("load_url", page)).setup().get()
        // The login WebView is taken as contentFrame's first child.
        val web = login.binding!!.contentFrame.getChildAt(0) as WebView
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        // Page requests before the login keep the screen open.
        shadowOf(web).webViewClient.shouldInterceptRequest(web, page)
        assertFalse(login.isFinishing)
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "sessionid=s3ss; path=/")
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "ds_user_id=7; path=/")
        // With both sessionid and ds_user_id set for the site's root, the next intercepted request
        // finishes the screen.
        shadowOf(web).webViewClient.shouldInterceptRequest(web, "https://www.instagram.com/")
        assertTrue(login.isFinishing)
        // The Instagram parser sends the session the login left.
        assertTrue(InsParser.CookieConfig().getApiKey()!!.contains("sessionid=s3ss"))
    }

    @Test
    fun aLoginPageOpensOnlyBrowsableAppsAndSurvivesALinkThatDoesNotParse() {
        val login = Robolectric.buildActivity(LoginActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
                .putExtra("link_type_key", "Instagram").putExtra("load_url", "https://www.instagram.com/")).setup().get()
        val web = login.binding!!.contentFrame.getChildAt(0) as WebView
        // Hands a main-frame, user-gestured GET to shouldOverrideUrlLoading and returns whether
        // the client took over the load.
        fun open(link: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // An intent: URL that names this app's own MainActivity is still taken over, but the
        // started intent has no component and carries CATEGORY_BROWSABLE, so it can only reach
        // activities that accept browsable links.
        assertTrue(open("intent://x#Intent;scheme=fb;component=${login.packageName}/.main.MainActivity;end"))
        val started = shadowOf(login).nextStartedActivity
        assertNull(started.component)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
        // An intent: URL holding only an extra is still reported as handled, and the screen stays
        // open.
        assertTrue(open("intent:#Intent;X.a=b;end"))
        assertFalse(login.isFinishing)
    }
}
