/*
 * Serves pages and MP4 bytes from a local HttpServer on a free port, then opens a page in
 * MainActivity's browser tab by calling the WebView client's callbacks by hand. Media are fed in
 * the ways a page would deliver them: through the ADAPTATION_HOLDER JavaScript bridge, through an
 * intercepted request, or through the WebView's download listener. Each test watches the page's
 * url cache (parseType and cachedInfos) and the download button's status, and some go on to the
 * result sheet, the download result screen and the downloader's task list. The aparat tests bind a
 * second server on port 80 for a host name the test resources map to this machine.
 */
package free.video.downloader.converter.music

import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.download2.AdapterSheet
import app.download2.BaseSheet
import app.download2.InfoView
import app.ui.download.DownloadButtonStatus
import app.webdownload.BaseWebView
import com.synerix.android.downloader.NovaDownloader
import jsbridge.ParseJsBridge
import com.sun.net.httpserver.HttpServer
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.web.ui.WebFragment
import web.urlcache.ParseType
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.time.Duration

/** A video the page requests turns the download button on; tap lists it; choosing downloads it. */
@RunWith(RobolectricTestRunner::class)
class MediaDetectionTest {
    /**
     * Created fresh for each test in startServer and stopped in stopServer.
     */
    private lateinit var server: HttpServer
    /**
     * 4096 bytes in a repeating pattern, with ftyp written at offset 4, where an MP4 file's first
     * box names its type. Tests compare totalSize against 4096 and the downloaded file against
     * these bytes.
     */
    private val mp4 = ByteArray(4096) { (it % 251).toByte() }.also { "ftyp".toByteArray().copyInto(it, 4) }

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which base() reads back.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = if (ex.requestURI.path.endsWith(".mp4")) mp4 else "<html><body>page</body></html>".toByteArray()
            ex.responseHeaders.add("Content-Type", if (ex.requestURI.path.endsWith(".mp4")) "video/mp4" else "text/html")
            // A HEAD answer carries the real Content-Length with no body (-1 in
            // sendResponseHeaders), so a size probe learns 4096 for an mp4 without fetching it.
            if (ex.requestMethod == "HEAD") ex.responseHeaders.add("Content-Length", body.size.toString())
            ex.sendResponseHeaders(200, if (ex.requestMethod == "HEAD") -1 else body.size.toLong())
            if (ex.requestMethod != "HEAD") ex.responseBody.use { it.write(body) }
            ex.close()
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun base() = "http://127.0.0.1:${server.address.port}"

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))

    /**
     * Checks, then sleeps 100 ms of real time and runs 500 ms of main-looper time, until the check
     * passes or 20 real seconds pass. Both kinds of waiting are used because server answers arrive
     * on other threads while their effects may be posted to the main looper.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
    }

    /** Starts the app and opens [page] in the browser tab (the WebView client hears of it as a page would). */
    private fun openPage(page: String): Pair<WebFragment, BaseWebView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The browser tab is the first WebFragment among the activity's fragments.
        val fragment = main.supportFragmentManager.fragments.first { it is WebFragment } as WebFragment
        fragment.loadUrl(page, null)
        idle()
        val web = fragment.binding!!.webViewGroup.currentWebView!!
        // Robolectric's WebView loads nothing, so the client's start, history and finish callbacks
        // are called in that order, as a page load would call them.
        web.browserClient.onPageStarted(web, page, null)
        web.browserClient.doUpdateVisitedHistory(web, page, false)
        web.browserClient.onPageFinished(web, page)
        idle()
        return fragment to web
    }

    /** The page script tells the app how the page's media are found ([type] with the app's own button). */
    private fun pageType(web: BaseWebView, type: String, expected: ParseType): ParseJsBridge {
        // ADAPTATION_HOLDER is the name the bridge object is registered under for page scripts.
        val bridge = shadowOf(web).getJavascriptInterface("ADAPTATION_HOLDER") as ParseJsBridge
        bridge.setParseBtnType(type, "nativeBtn", "home")
        // The bridge call's effect is awaited on the url cache, whose parseType must become the
        // expected one.
        waitFor("$type type") { web.curUrlDataCache?.parseType == expected }
        return bridge
    }

    /** The page script's report of its videos through window.ADAPTATION_HOLDER: an adapted page, then its list. */
    private fun reportVideos(web: BaseWebView, page: String, vararg videos: String) {
        val bridge = pageType(web, "adapter", ParseType.ADAPTER)
        // Each video becomes one dataList entry named by its file name, with itself as its only
        // media URL. For example, .../media/clip.mp4 gives the name clip.mp4.
        val items = videos.joinToString(",") { """{"sourceUrl":"$it","name":"${it.substringAfterLast('/')}","fromUrl":"$page","mediaUrlList":["$it"]}""" }
        bridge.receiveJsParseResult("""{"status":"success","parseType":"mp4","fromUrl":"$page","showDialog":true,"dataList":[$items]}""")
    }

    @Test
    fun aVideoThePageScriptReportsTurnsTheDownloadButtonOn() {
        val page = "${base()}/watch.html"
        val (fragment, web) = openPage(page)
        // The button is NORMAL before any media is reported, and COMPLETE is what the tests wait
        // for once media are found.
        assertEquals(DownloadButtonStatus.NORMAL, fragment.binding!!.btnDownload.btnStatus)
        reportVideos(web, page, "${base()}/media/clip.mp4")
        waitFor("button on") { fragment.binding!!.btnDownload.btnStatus == DownloadButtonStatus.COMPLETE }
        // A totalSize of 4096 matches the server's mp4, so the size was obtained from the server
        // for the reported URL.
        assertTrue(web.curUrlDataCache!!.cachedInfos.any { it.sourceUrl.endsWith("clip.mp4") && it.totalSize == 4096L })
    }

    @Test
    fun aVideoThePageRequestsIsFoundByTheInterceptor() {
        val page = "${base()}/watch.html"
        val (fragment, web) = openPage(page)
        // With COMMON parsing, the page's own requests are watched instead of waiting for a script
        // report.
        pageType(web, "common", ParseType.COMMON)
        val video = Uri.parse("${base()}/media/played.mp4")
        // A sub-resource GET with a Referer, not a main-frame load, is passed to the interceptor.
        web.browserClient.shouldInterceptRequest(web, object : WebResourceRequest {
            override fun getUrl() = video
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf("Referer" to page)
        })
        waitFor("button on") { fragment.binding!!.btnDownload.btnStatus == DownloadButtonStatus.COMPLETE }
        assertTrue(web.curUrlDataCache!!.cachedInfos.any { it.sourceUrl.endsWith("played.mp4") && it.totalSize == 4096L })
        // The Referer the page sent is kept in the common cache under the video's URL.
        assertEquals(mapOf("Referer" to page), web.curUrlDataCache!!.commonCache.getUrlHeaders(video.toString()))
    }

    /** The cookie each "host/path" of the aparat server was first asked with ("" for none). */
    private val siteCookies = ConcurrentHashMap<String, String>()

    /** The aparat.com site on this machine (port 80, host mapped in src/test/resources/hosts): frame pages by hash. */
    private fun aparat(frames: Map<String, String>): HttpServer {
        // A media playlist of two 10-second segments, which both quality variants share.
        val media = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nseg0.ts\n#EXTINF:10,\nseg1.ts\n#EXT-X-ENDLIST\n"
        // The master lists a 720p variant by a relative path on the same host and a 360p variant
        // by an absolute URL on another host, hls.example. The frames map adds one embed page per
        // video hash.
        val files = mapOf(
            "/hls/master.m3u8" to "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720\nhi.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nhttp://hls.example/hls/lo.m3u8\n",
            "/hls/hi.m3u8" to media, "/hls/lo.m3u8" to media,
        ) + frames.mapKeys { "/video/video/embed/vt/frame/showvideo/yes/videohash/${it.key}" }
        return HttpServer.create(InetSocketAddress("127.0.0.1", 80), 0).apply {
            createContext("/") { ex ->
                siteCookies.putIfAbsent(ex.requestHeaders.getFirst("Host").substringBefore(':') + ex.requestURI.path, ex.requestHeaders.getFirst("Cookie").orEmpty())
                val body = files[ex.requestURI.path]?.toByteArray()
                // Unknown paths, such as a hash with no frame, get 404 with no body.
                ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                body?.let { b -> ex.responseBody.use { it.write(b) } }
                ex.close()
            }
            start()
        }
    }

    /**
     * Builds the embed page whose options object holds the title, poster, duration and one
     * multiSRC list of the given sources.
     */
    private fun frame(vararg sources: String) =
        """<script>var options = {"openinaparat":{"title":"Clip"},"poster":"http://www.aparat.com/p.jpg","duration":20,"multiSRC":[[${sources.joinToString(",")}]]};</script>"""

    @Test
    fun theSiteExtractorOfThePageListsTheQualitiesOfItsPlaylist() {
        val site = aparat(mapOf("abC12" to frame("""{"src":"http://www.aparat.com/hls/master.m3u8","type":"application/vnd.apple.mpegurl","label":"auto"}""")))
        try {
            val page = "https://www.aparat.com/v/abC12"
            CookieManager.getInstance().setCookie("https://www.aparat.com/", "session=s1")
            val (fragment, web) = openPage(page)
            (shadowOf(web).getJavascriptInterface("ADAPTATION_HOLDER") as ParseJsBridge).handleSinglePlayWebsite("<html></html>")
            waitFor("button on") { fragment.binding!!.btnDownload.btnStatus == DownloadButtonStatus.COMPLETE }
            val infos = web.curUrlDataCache!!.cachedInfos
            assertEquals(ParseType.ADAPTER, web.curUrlDataCache!!.parseType)
            // Each name joins the title with a variant's height: Clip and RESOLUTION=1280x720 give
            // Clip_720p.mp4, and 640x360 gives Clip_360p.mp4.
            assertEquals(setOf("Clip_720p.mp4", "Clip_360p.mp4"), infos.map { it.name }.toSet())
            // Both the relative hi.m3u8 and the absolute lo.m3u8 resolve to their two segments,
            // with seg0.ts first.
            assertTrue(infos.all { it.mediaUrlList.size == 2 && it.mediaUrlList[0].endsWith("seg0.ts") })
            // The page's cookies go with its own playlist, not to another host that the playlist names.
            assertEquals("session=s1", siteCookies["www.aparat.com/hls/master.m3u8"])
            // hls.example was asked without any cookie, although the cookie jar held a session for
            // the page's host.
            assertEquals("", siteCookies["hls.example/hls/lo.m3u8"])
            fragment.binding!!.btnDownload.performClick()
            idle()
            // The first BaseSheet must be an AdapterSheet, or the cast fails.
            val sheet = fragment.childFragmentManager.fragments.first { it is BaseSheet } as AdapterSheet
            sheet.binding!!.titleText.performClick() // its Download button
            idle()
            assertEquals(DownloadResultActivity::class.java.name, shadowOf(fragment.requireActivity()).nextStartedActivity?.component?.className)
        } finally {
            // The port-80 server is stopped even when an assertion fails, so a later test can bind
            // the port again.
            site.stop(0)
        }
    }

    @Test
    fun aPageTheSiteExtractorFindsNothingOnFallsBackToCommonDetection() {
        // An mp4 source with an empty src gives the extractor nothing. The gone hash has no frame,
        // so the server answers 404.
        val site = aparat(mapOf("mp4only" to frame("""{"src":"","type":"video/mp4","label":"720p"}""")))
        try {
            for (page in listOf("https://www.aparat.com/v/mp4only", "https://www.aparat.com/v/gone")) {
                val (_, web) = openPage(page)
                (shadowOf(web).getJavascriptInterface("ADAPTATION_HOLDER") as ParseJsBridge).handleSinglePlayWebsite("<html></html>")
                waitFor("fallback on $page") { web.curUrlDataCache?.parseType == ParseType.COMMON }
                // The fallback also leaves the cache with no found media.
                assertTrue(web.curUrlDataCache!!.cachedInfos.isEmpty())
            }
        } finally {
            site.stop(0)
        }
    }

    /** The device's part: storage granted, a disk with free space, http as on a device. */
    private fun devicePart() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // Registers 100000 blocks, of which 50000 are free and available, for the external files
        // directory, so a free-space check there sees room.
        org.robolectric.shadows.ShadowStatFs.registerStats(app.getExternalFilesDir(null)!!, 100_000, 50_000, 50_000)
        DeviceHttp.install()
        // A user who already rated the app: the finished download asks for no rating here.
        app.getSharedPreferences("common_sp", 0).edit().putInt("sp_key_last_star_count", 5).commit()
    }

    @Test
    fun tappingTheButtonListsTheFoundMediaAndChoosingOneOpensTheDownloadResult() {
        devicePart()
        val page = "${base()}/watch.html"
        val (fragment, web) = openPage(page)
        reportVideos(web, page, "${base()}/media/a.mp4", "${base()}/media/b.mp4")
        waitFor("button on") { fragment.binding!!.btnDownload.btnStatus == DownloadButtonStatus.COMPLETE }
        fragment.binding!!.btnDownload.performClick()
        idle()
        val sheet = fragment.childFragmentManager.fragments.firstOrNull { it is BaseSheet } as BaseSheet?
        assertNotNull("result sheet", sheet)
        assertEquals(listOf("a.mp4", "b.mp4"), sheet!!.dataList.map { it.sourceUrl.substringAfterLast('/') }.sorted())
        // The listener is called directly with a.mp4 and the whole list.
        sheet.listener!!.onItemSelected(sheet.dataList.first { it.sourceUrl.endsWith("a.mp4") }, sheet.dataList)
        idle()
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(DownloadResultActivity::class.java.name, started?.component?.className)
        // The task may appear after the result screen starts, so it is waited for rather than
        // asserted at once.
        waitFor("download task") { NovaDownloader.allTaskList.any { it.sourceUrl.endsWith("a.mp4") } }
    }

    @Test
    fun aYoutubePageOffersNoDownloadWhileTheBlockIsOn() {
        val page = "https://www.youtube.com/watch?v=abc"
        val (fragment, web) = openPage(page)
        // Even with a video reported, a YouTube page gets no sheet and no task, and a dialog shows
        // instead.
        reportVideos(web, page, "${base()}/media/yt.mp4")
        idle()
        fragment.binding!!.btnDownload.performClick()
        idle()
        assertTrue(fragment.childFragmentManager.fragments.none { it is BaseSheet })
        assertTrue(NovaDownloader.allTaskList.none { it.sourceUrl.endsWith("yt.mp4") })
        assertNotNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aFileThePageHandsOverShowsItsNameTypeAndSizeAndItsButtonDownloadsIt() {
        devicePart()
        // Downloads are kept out of the album, and the file is later read back from the path in
        // the task's localUri.
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        val files = DownloadHost().apply { this.files["/files/get"] = mp4 } // the file's server answers ranges
        val (_, web) = startBrowser()
        web.visit("${base()}/files", "Files")
        val page = web.binding!!.webViewGroup.currentWebView as WebView
        // The filename in Content-Disposition splits into the name report and the extension .zip
        // for the dialog. The length passed is 2048, while the final check compares against the
        // 4096 bytes the host serves.
        shadowOf(page).downloadListener.onDownloadStart(files.url("/files/get?id=7"), "agent", "attachment; filename=\"report.zip\"", "application/zip", 2048)
        idle()
        val info = ShadowDialog.getLatestDialog() as InfoView
        assertEquals("report", info.binding!!.firstLabel.text.toString())
        assertEquals(".zip", info.binding!!.thirdLabel.text.toString())
        // fourthLabel acts as the dialog's download button, and tapping it closes the dialog.
        info.binding!!.fourthLabel.performClick()
        assertFalse(info.isShowing)
        // its button downloads the file
        waitFor("file arrived") { NovaDownloader.allTaskList.any { it.sourceUrl.endsWith("/files/get?id=7") && it.isComplete } }
        val file = NovaDownloader.allTaskList.first { it.sourceUrl.endsWith("/files/get?id=7") }.localUri!!
        // The saved file must match the served bytes exactly.
        assertArrayEquals(mp4, java.io.File(android.net.Uri.parse(file).path!!).readBytes())
        files.stop()
    }
}
