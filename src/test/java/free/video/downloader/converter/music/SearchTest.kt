package free.video.downloader.converter.music

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.media3.SearchEngines
import app.searchengine.SearchEngineDialog
import app.sites.ui.AutoCompleteAdapter
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import com.zalsabex.android.mediaprovider.db.MediaInfoDatabase
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.SearchActivity
import free.video.downloader.converter.music.web.ui.WebFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** Typing shows the suggestion service's words and stored searches; a choice searches with the chosen engine. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private lateinit var server: HttpsServer
    private val queries = mutableListOf<String>()
    @Volatile private var failing = false

    /** TLS for the test server, with the certificate the test trust store holds for the host. */
    private fun serverTls(): SSLContext {
        val keys = KeyStore.getInstance("PKCS12").apply {
            SearchTest::class.java.getResourceAsStream("/test-server.p12").use { load(it, "changeit".toCharArray()) }
        }
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(KeyManagerFactory.getInstance("SunX509").apply { init(keys, "changeit".toCharArray()) }.keyManagers, null, null)
        return ssl
    }

    /** Port 443 may be held for a while by another test process on this machine: wait for it. */
    private fun bind443(): HttpsServer {
        repeat(240) {
            runCatching { return HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0) }
            Thread.sleep(500)
        }
        return HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0)
    }

    /** The suggestion service (suggestqueries.google.com, mapped to 127.0.0.1) answering in its toolbar XML. */
    @Before
    fun startSuggestionService() {
        server = bind443()
        server.httpsConfigurator = HttpsConfigurator(serverTls())
        server.createContext("/complete/search") { ex ->
            val q = ex.requestURI.query.split('&').first { it.startsWith("q=") }.removePrefix("q=")
            synchronized(queries) { queries.add(q) }
            if (failing) {
                ex.sendResponseHeaders(503, -1)
                ex.close()
                return@createContext
            }
            val words = listOf(q, "$q videos", "$q memes")
            val body = words.joinToString("", "<toplevel>", "</toplevel>") { "<CompleteSuggestion><suggestion data=\"$it\"/></CompleteSuggestion>" }
                .toByteArray(Charsets.ISO_8859_1)
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopSuggestionService() {
        server.stop(0)
        // The chosen engine is process-wide state: back to the default for the tests that follow.
        SearchEngines.getViewModel().value = "Google"
    }

    /** Opens the search screen from the page's search box, types [text] and returns the screen. */
    private fun openSearch(main: MainActivity, web: WebFragment, text: String): SearchActivity {
        web.binding!!.tvSearch.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        val search = Robolectric.buildActivity(SearchActivity::class.java, request.intent).setup().get()
        idleMain()
        search.dataBinding.searchInput.setText(text)
        return search
    }

    @Test
    fun typingShowsSuggestionsAndRecordsAndTheChoiceSearchesWithTheChosenEngine() {
        val (main, web) = startBrowser()
        // The engine chooser the settings' search-engine row opens: Bing is picked and confirmed.
        val chooser = SearchEngineDialog(main).apply { show() }
        idleMain()
        val engines = chooser.findViewById<RecyclerView>(R.id.recycler_list)
        engines.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        chooser.findViewById<android.view.View>(R.id.text_empty).performClick()
        idleMain()
        // A first search is typed out and kept as a search record.
        val first = openSearch(main, web, "catalog")
        first.onEditorAction(first.dataBinding.searchInput, EditorInfo.IME_ACTION_SEARCH, null)
        val records = MediaInfoDatabase.Provider.getInstance(main)!!.searchRecordDao()
        waitUntil("record") { records.getAll().map { it.text } == listOf("catalog") }
        shadowOf(main).receiveResult(first.intent, Activity.RESULT_OK, shadowOf(first).resultIntent)
        idleMain()

        // Typing offers the record and the service's words; choosing one searches for it.
        val search = openSearch(main, web, "cat")
        val adapter = search.dataBinding.searchInput.adapter as AutoCompleteAdapter
        waitUntil("suggestions") { adapter.items.map { it.value }.containsAll(listOf("catalog", "cat videos", "cat memes")) }
        assertEquals("cat", synchronized(queries) { queries.last() })
        // They drop down under the search bar (as a shown window does once they are filtered; Robolectric's isn't shown).
        search.dataBinding.searchInput.showDropDown()
        assertTrue(search.dataBinding.searchInput.isPopupShowing)
        val row = adapter.items.indexOfFirst { it.value == "cat videos" }
        search.dataBinding.searchInput.onItemClickListener.onItemClick(ListView(search).apply { this.adapter = adapter }, null, row, 0)
        assertEquals("cat videos", shadowOf(search).resultIntent.getStringExtra("search_text"))
        shadowOf(main).receiveResult(search.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        idleMain()
        val page = web.binding!!.webViewGroup.currentWebView as WebView
        assertEquals("https://www.bing.com/search?q=cat+videos", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun aFailingSuggestionServiceLeavesTheAppsOwnWords() {
        failing = true
        val (main, web) = startBrowser()
        val search = openSearch(main, web, "reddit")
        val adapter = search.dataBinding.searchInput.adapter as AutoCompleteAdapter
        waitUntil("asked") { synchronized(queries) { "reddit" in queries } }
        waitUntil("own words") { adapter.items.any { it.value == "https://www.reddit.com" } }
        Thread.sleep(500)
        idleMain()
        assertTrue(search.viewModel.suggestions.isEmpty())
        assertTrue(adapter.items.none { it.value.startsWith("reddit ") })
        assertFalse(search.isFinishing)
    }
}
