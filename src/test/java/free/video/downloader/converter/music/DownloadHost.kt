package free.video.downloader.converter.music

import android.Manifest
import android.content.Context
import android.os.Looper
import app.downloader.parse.ParseInfo
import com.sun.net.httpserver.HttpServer
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.bean.DownloadStatsBean
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap

/**
 * The host of the download tests: a local file server (ranges, 404 for unknown files), the device's part
 * (install-time and granted permissions, a disk with free space, a user who already rated the app) and the
 * app started from its main screen.
 */
class DownloadHost {
    val body = ByteArray(300_000) { (it % 251).toByte() }
    /** Paths answered with a status code instead of their file (a test removes one to serve it). */
    val codes = mutableMapOf<String, Int>()
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()
    /** Files a test serves besides [body] (every other *.mp4 path). */
    val files = ConcurrentHashMap<String, ByteArray>()
    val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            requests += ex.requestURI.path
            val from = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toIntOrNull()
            val data = files[ex.requestURI.path] ?: body.takeIf { ex.requestURI.path.endsWith(".mp4") }
            if (data == null || ex.requestURI.path in codes) {
                ex.sendResponseHeaders(codes[ex.requestURI.path] ?: 404, -1)
            } else {
                val part = data.copyOfRange(from ?: 0, data.size)
                ex.responseHeaders.add("Content-Type", "video/mp4")
                if (from != null) ex.responseHeaders.add("Content-Range", "bytes $from-${data.size - 1}/${data.size}")
                ex.sendResponseHeaders(if (from != null) 206 else 200, if (ex.requestMethod == "HEAD") -1 else part.size.toLong())
                // A "slow" file comes in ten pieces over three seconds, so its task is seen running.
                val pieces = if (ex.requestURI.path.contains("slow")) 10 else 1
                if (ex.requestMethod != "HEAD") ex.responseBody.use { out ->
                    part.asList().chunked((part.size + pieces - 1) / pieces).forEach {
                        out.write(it.toByteArray()); out.flush(); if (pieces > 1) Thread.sleep(300)
                    }
                }
            }
            ex.close()
        }
        DeviceHttp.install()
        start()
    }
    val app: App = RuntimeEnvironment.getApplication() as App

    fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    fun startApp(): MainActivity {
        shadowOf(app).grantPermissions(
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        )
        ShadowStatFs.registerStats(app.getExternalFilesDir(null)!!, 100_000, 50_000, 50_000)
        app.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putInt("sp_key_last_star_count", 5).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(5)
        return main
    }

    /** Hands [path] to the download engine as a found video would be, and returns its task. */
    fun download(path: String, name: String): NovaTask {
        val url = url(path)
        val info = ParseInfo(url).apply { this.name = name; fromUrl = url; fileType = 1; mediaUrlList = arrayListOf(url) }
        NovaDownloader.download(listOf(info), DownloadStatsBean("web", isDirected = false))
        waitFor("task listed") { NovaDownloader.allTaskList.any { it.sourceUrl == url } }
        return NovaDownloader.allTaskList.first { it.sourceUrl == url }
    }

    fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
    }

    fun stop() = server.stop(0)
}
