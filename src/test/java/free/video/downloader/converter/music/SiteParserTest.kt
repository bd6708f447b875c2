package free.video.downloader.converter.music

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import app.facebook.FbHdParser
import app.login.FbJsHolder
import com.synerix.android.ump.fb.hd.FbHDParseClient
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import android.webkit.CookieManager
import app.download.link.EntranceType
import app.download.link.LinkParseManager
import app.download2.BaseSheet
import app.downloader.parse.ParseInfo
import free.video.downloader.converter.music.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A post link handed to the app's LinkParseManager (as the link screen hands it on) reaches the site's
 * parser, which fetches the site or product server and offers the media it read in the selection sheet.
 */
@RunWith(RobolectricTestRunner::class)
class SiteParserTest {
    private var sites: LocalSites? = null

    @After
    fun stop() {
        sites?.close()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(2000) }

    /** Hands [link] to the app's link parser; returns the media of the selection sheet, or null when the parse ends without. */
    private fun parse(main: MainActivity, link: String): List<ParseInfo>? {
        val manager = main.linkParser
        assertTrue(link, LinkParseManager.parseLink(manager, link, EntranceType.LINK, "test"))
        val end = System.currentTimeMillis() + 30_000
        while (manager.resultHandler.loadingDialog != null) {
            if (System.currentTimeMillis() > end) throw AssertionError("no result for $link")
            Thread.sleep(50)
            idle(200)
        }
        idle(500)
        val sheet = main.supportFragmentManager.fragments.firstOrNull { it is BaseSheet } as BaseSheet?
        return sheet?.dataList
    }

    @Test
    fun instagramPostIsParsedByTheWorkerWithTheLoginSession() {
        sites = LocalSites(mapOf("i.instagram.com/api/v1/media/92/info/" to (200 to """{"items":[{"code":"Bc","media_type":2,
            "video_versions":[{"url":"https://cdn.example/ig.mp4"}],"image_versions2":{"candidates":[{"url":"https://cdn.example/ig.jpg"}]},
            "user":{"username":"ann","profile_pic_url":"https://cdn.example/ann.jpg"}}]}""")))
        val main = main()
        // The session cookies a login in the app's browser leaves
        for (cookie in listOf("csrftoken=c1", "sessionid=s1", "ds_user_id=9")) CookieManager.getInstance().setCookie("https://www.instagram.com/", cookie)
        val media = parse(main, "https://www.instagram.com/p/Bc/")!!.single()
        assertEquals(listOf("https://cdn.example/ig.mp4"), media.mediaUrlList)
        assertEquals(1, media.fileType)
        assertEquals("https://cdn.example/ig.jpg", media.thumbnailUrl)
        assertEquals("ann", media.userName)
        assertTrue(sites!!.requests.single().startsWith("i.instagram.com/api/v1/media/92/info/"))
    }

    @Test
    fun instagramPostIsParsedWithoutLoginFromItsEmbedPage() {
        val media = JSONObject("""{"id":"77","is_video":true,"video_url":"https://cdn.example/ig2.mp4","display_url":"https://cdn.example/ig2.jpg",
            "owner":{"username":"bob","id":"5"}}""")
        val context = JSONObject().put("context", JSONObject().put("media", media)).toString()
        val embed = JSONObject().put("require", JSONArray().put(JSONArray().put("PolarisEmbedSimple").put("init").put(JSONObject.NULL)
            .put(JSONArray().put(JSONObject().put("contextJSON", context)))))
        sites = LocalSites(mapOf("www.instagram.com/p/Ce/embed/captioned/" to (200 to
            "<html><script>requireLazy(function(){(new ServerJS());s.handle($embed);requireLazy([],function(){});})</script></html>")))
        val media2 = parse(main(), "https://www.instagram.com/p/Ce/?igsh=x")!!.single()
        assertEquals(listOf("https://cdn.example/ig2.mp4"), media2.mediaUrlList)
        assertEquals(1, media2.fileType)
        assertEquals("https://cdn.example/ig2.jpg", media2.thumbnailUrl)
        assertEquals("bob", media2.userName)
        assertTrue(sites!!.requests.single().startsWith("www.instagram.com/p/Ce/embed/captioned/"))
    }

    @Test
    fun facebookVideoIsParsedByTheParseServer() {
        sites = LocalSites(mapOf("parser-functions.example/parserFBD" to (200 to
            """{"result":{"sdUrl":"https://cdn.example/sd.mp4","hdUrl":"https://cdn.example/hd.mp4","thumbnailUrl":"https://cdn.example/fb.jpg"}}""")))
        val media = parse(main(), "https://www.facebook.com/watch/?v=1001")!!
        assertEquals(setOf("https://cdn.example/sd.mp4", "https://cdn.example/hd.mp4"), media.map { it.sourceUrl }.toSet())
        assertTrue(media.all { it.fileType == 1 && it.thumbnailUrl == "https://cdn.example/fb.jpg" })
        assertTrue(sites!!.requests.single().contains("\"link\":\"https:\\/\\/www.facebook.com\\/watch\\/?v=1001\""))
    }

    @Test
    fun facebookVideoSeenInTheInAppBrowserGetsItsHdParse() {
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .putExtra("link_type_key", "Facebook").putExtra("load_url", "https://www.facebook.com/")).setup().get()
        val bridge = shadowOf(login.binding!!.contentFrame.getChildAt(0) as WebView).getJavascriptInterface("FBDJS") as FbJsHolder
        // The page's script reports the video the user tapped (on its bridge thread)
        val video = """{"name":"Clip","from":"fb","videoID":"1003","videoURL":"https://cdn.example/fb-sd.mp4","isLive":false,"thumb":"https://cdn.example/fb.jpg"}"""
        Thread { bridge.onDataReceived("""{"js_cb_tag":"dl_click","data":[$video]}""") }.apply { start() }.join()
        idle(500)
        assertEquals(listOf("https://cdn.example/fb-sd.mp4"), bridge.panel.bottomSheet!!.dataList!!.map { it.sourceUrl })
        // The HD parse loads the watch page in its hidden WebView; the page hands its body to the "jswc" bridge.
        val web = (FbHdParser.hdSessionLazy.value.cacheLazy.value as FbHDParseClient).webView!!
        assertEquals("https://www.facebook.com/watch/?v=1003", shadowOf(web).lastLoadedUrl)
        val page = """<script type="application/json" data-sjs>{"require":[{"result":{"data":{"video":{"id":"1003","browser_native_sd_url":"https://cdn.example/fb-sd.mp4",
            "browser_native_hd_url":"https://cdn.example/fb-hd.mp4","playable_duration_in_ms":65432,"preferred_thumbnail":{"image":{"uri":"https://cdn.example/t.jpg"}}}}}}]}</script>"""
        (shadowOf(web).getJavascriptInterface("jswc") as FbHDParseClient.JSWebContent).onWebContent(page.replace("\n", ""))
        val end = System.currentTimeMillis() + 10_000
        while (bridge.panel.bottomSheet!!.dataList!!.size < 2 && System.currentTimeMillis() < end) { Thread.sleep(50); idle(200) }
        val media = bridge.panel.bottomSheet!!.dataList!!
        assertEquals(listOf("https://cdn.example/fb-hd.mp4", "https://cdn.example/fb-sd.mp4"), media.map { it.sourceUrl })
        assertEquals(listOf("720P", "360P"), media.map { it.quality })
        assertTrue(media.all { it.fileType == 1 && it.thumbnailUrl == "https://cdn.example/fb.jpg" })
    }

    @Test
    fun tweetPhotoIsParsedAsGuest() {
        sites = LocalSites(mapOf(
            "api.twitter.com/1.1/guest/activate.json" to (200 to """{"guest_token":"g1"}"""),
            "twitter.com/i/api/graphql/0hWvDhmW8YQ-S_ib3azIrw/TweetResultByRestId" to (200 to """{"data":{"tweetResult":{"result":{
                "core":{"user_results":{"result":{"legacy":{"name":"Ann"}}}},
                "legacy":{"extended_entities":{"media":[{"type":"photo","media_url_https":"https://cdn.example/x.jpg","original_info":{"width":640,"height":480}}]}}}}}}"""),
        ))
        val media = parse(main(), "https://x.com/ann/status/1234567")!!.single()
        assertEquals("https://cdn.example/x.jpg", media.sourceUrl)
        assertEquals(2, media.fileType)
        assertEquals("Ann", media.userName)
    }

    @Test
    fun tiktokVideoIsReadFromThePage() {
        val item = """{"id":"73","desc":"Dance","video":{"playAddr":"https://cdn.example/tt.mp4","cover":"https://cdn.example/tt.jpg"},
            "author":{"uniqueId":"ann","id":"9","nickname":"Ann","avatarThumb":"https://cdn.example/ann.jpg"}}"""
        sites = LocalSites(mapOf("www.tiktok.com/@ann/video/73" to (200 to """<html><script id="__UNIVERSAL_DATA_FOR_REHYDRATION__" type="application/json">
            {"__DEFAULT_SCOPE__":{"webapp.video-detail":{"itemInfo":{"itemStruct":$item}}}}</script></html>""")))
        val media = parse(main(), "https://www.tiktok.com/@ann/video/73")!!.single()
        assertEquals(listOf("https://cdn.example/tt.mp4"), media.mediaUrlList)
        assertEquals(1, media.fileType)
        assertEquals("https://cdn.example/tt.jpg", media.thumbnailUrl)
        assertEquals("https://cdn.example/ann.jpg", media.userAvatar)
    }

    @Test
    fun pinImageIsReadFromThePinResource() {
        sites = LocalSites(mapOf("www.pinterest.com/resource/PinResource/get/" to (200 to """{"resource_response":{"data":{"title":"Cat",
            "images":{"236x":{"url":"https://cdn.example/small.jpg","width":236},"orig":{"url":"https://cdn.example/pin.jpg","width":1083}}}}}""")))
        val media = parse(main(), "https://www.pinterest.com/pin/555/")!!.single()
        assertEquals("https://cdn.example/pin.jpg", media.sourceUrl)
        assertEquals("1080P", media.quality)
        assertEquals(2, media.fileType)
        assertEquals("Cat", media.name)
        assertTrue(sites!!.requests.single().contains("PinResource"))
    }

    @Test
    fun spotifyTrackIsParsedByTheParseServer() {
        sites = LocalSites(mapOf("functions.example/ParserTubeAS" to (200 to
            """{"result":{"data":[{"sourceUrl":"https://cdn.example/song.mp3","name":"Song","fileType":3}]}}""")))
        val media = parse(main(), "https://open.spotify.com/track/4uLU6hMCjMI75M1A2tKUQC")!!.single()
        assertEquals("https://cdn.example/song.mp3", media.sourceUrl)
        assertEquals("Song", media.name)
        assertEquals(3, media.fileType)
        assertTrue(sites!!.requests.single().contains("open.spotify.com"))
    }

    /** A private or removed post, or a server error: the parse ends (loading off) with nothing offered, no crash. */
    @Test
    fun privateRemovedOrFailedPostsEndWithoutMedia() {
        val routes = mapOf(
            "api.twitter.com/1.1/guest/activate.json" to (200 to """{"guest_token":"g1"}"""),
            "twitter.com/i/api/graphql/0hWvDhmW8YQ-S_ib3azIrw/TweetResultByRestId" to (200 to """{"data":{"tweetResult":{}}}"""),
            "parser-functions.example/parserFBD" to (500 to """{"error":"INTERNAL"}"""),
            "www.tiktok.com/@ann/video/74" to (200 to "<html>This video is private</html>"),
            "functions.example/ParserTikTok" to (500 to "{}"),
            "www.pinterest.com/resource/PinResource/get/" to (404 to "{}"),
            "functions.example/ParserTubeAS" to (500 to "{}"),
        )
        sites = LocalSites(routes)
        val main = main()
        for (link in listOf(
            "https://www.instagram.com/p/Bd/",
            "https://x.com/ann/status/7654321",
            "https://www.facebook.com/watch/?v=1002",
            "https://www.tiktok.com/@ann/video/74",
            "https://www.pinterest.com/pin/556/",
            "https://open.spotify.com/album/1A2GTWGtFfWp7KSQTwWOyo",
        )) {
            assertNull(link, parse(main, link))
        }
        // Each parser asked its site or server (an Instagram post without a login session whose page holds no post
        // ends in the worker's fallback; X's guest token may be kept from an earlier parse)
        assertEquals(routes.keys, sites!!.requests.map { it.substringBefore(' ') }.toSet() + routes.keys.first())
    }
}
