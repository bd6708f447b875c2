package free.video.downloader.converter.music

import android.os.Looper
import android.webkit.WebView
import android.os.Handler
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import app.favorite.WebSiteReposity
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.web.ui.WebFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper's due work. */
internal fun idleMain() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))

/** Waits (running the main looper) until [check] holds, for work done on background threads. */
internal fun waitUntil(what: String, check: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!check()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}

/**
 * The app keeps some LiveData in statics. One whose postValue came at the end of an earlier test had its delivery
 * queued on the main looper Robolectric clears between tests; until that delivery runs, each later postValue only
 * replaces the pending value and nothing is delivered. HostApp runs such a lost delivery before the app starts (in
 * one process, as on a device, it would have run).
 */
internal fun deliverLostPosts() {
    val field = { name: String -> LiveData::class.java.getDeclaredField(name).apply { isAccessible = true } }
    val notSet = field("NOT_SET").get(null)
    val executor = ArchTaskExecutor.getInstance().let { ArchTaskExecutor::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(it) }
    val handler = executor.javaClass.getDeclaredField("mMainHandler").apply { isAccessible = true }.get(executor) as Handler?
    for (data in listOf(WebHistoryManager.historyLiveData, WebSiteReposity.sitesLoaded)) {
        val deliver = field("mPostValueRunnable").get(data) as Runnable
        if (field("mPendingData").get(data) !== notSet && handler?.hasCallbacks(deliver) != true) deliver.run()
    }
}

/** Starts the app's main screen and returns its browser page. */
internal fun startBrowser(): Pair<MainActivity, WebFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idleMain()
    return main to main.webFragment!!
}

/** Opens [url] in the current tab; the WebView's clients hear what a page titled [title] reports. */
internal fun WebFragment.visit(url: String, title: String) {
    loadUrl(url, null)
    idleMain()
    val web = binding!!.webViewGroup.currentWebView!!
    web.browserClient.onPageStarted(web, url, null)
    web.browserClient.doUpdateVisitedHistory(web, url, false)
    web.browserClient.onPageFinished(web, url)
    shadowOf(web as WebView).webChromeClient!!.onReceivedTitle(web, title)
    idleMain()
}

/** Taps "more" on the page and returns the menu's rows. */
internal fun WebFragment.openMoreMenu() = run {
    binding!!.ivTopMore.performClick()
    idleMain()
    moreMenuPopup!!.binding!!
}
