/*
 * Makes plain http connections in JVM tests answer header-map lookups regardless of case. It does
 * this by installing a process-wide URL stream handler factory that wraps each connection. install
 * must run before the code under test builds its http URLs, because a URL keeps the handler it was
 * built with. Each wrapped Connection forwards the calls it overrides to a JVM connection it
 * holds, and rebuilds only the header map.
 */
package free.video.downloader.converter.music

import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.util.TreeMap

/**
 * The host's part: on a device HttpURLConnection (OkHttp inside Android) finds response headers in any case;
 * the JVM's one matches the exact case, and the JDK test server sends "Content-length". Plain http URLs get a
 * connection that answers header lookups as a device's does; all else is the JVM's own connection.
 */
object DeviceHttp {
    /**
     * setURLStreamHandlerFactory can be called only once per JVM and throws on a second call. The
     * system property marks the factory as set for the rest of the process, so later calls return
     * at once.
     */
    fun install() {
        if (System.getProperty("device.http") != null) return
        System.setProperty("device.http", "on")
        // Built before the factory is set, so it keeps the JVM's own http handler. A URL built
        // with it as context and the same protocol reuses that handler, which keeps the inner
        // connection from re-entering this factory.
        val jvm = URL("http://localhost/")
        URL.setURLStreamHandlerFactory { protocol ->
            if (protocol != "http") null else object : URLStreamHandler() {
                override fun openConnection(u: URL): URLConnection = Connection(URL(jvm, u.toString()).openConnection() as HttpURLConnection)
                override fun openConnection(u: URL, p: Proxy): URLConnection = Connection(URL(jvm, u.toString()).openConnection(p) as HttpURLConnection)
            }
        }
    }

    /**
     * The superclass gets the same URL only to satisfy its constructor; the overridden calls read
     * and write the held connection c.
     */
    private class Connection(private val c: HttpURLConnection) : HttpURLConnection(c.url) {
        /**
         * A TreeMap keyed case-insensitively lets a lookup of Content-Length find a server's
         * Content-length. The null key the JVM uses for the status line is dropped, because this
         * comparator cannot order null.
         */
        override fun getHeaderFields(): Map<String, List<String>> =
            TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER).apply { c.headerFields.forEach { (k, v) -> if (k != null) put(k, v) } }
        /**
         * Single-header lookups are forwarded unchanged; only the map view is re-keyed.
         */
        override fun getHeaderField(name: String?): String? = c.getHeaderField(name)
        override fun getHeaderField(n: Int): String? = c.getHeaderField(n)
        override fun getHeaderFieldKey(n: Int): String? = c.getHeaderFieldKey(n)
        override fun connect() = c.connect()
        override fun disconnect() = c.disconnect()
        override fun usingProxy() = c.usingProxy()
        override fun getInputStream(): InputStream = c.inputStream
        override fun getOutputStream(): OutputStream = c.outputStream
        override fun getErrorStream(): InputStream? = c.errorStream
        override fun getResponseCode() = c.responseCode
        override fun getResponseMessage(): String? = c.responseMessage
        override fun setRequestMethod(method: String) { c.requestMethod = method }
        override fun getRequestMethod(): String = c.requestMethod
        override fun setRequestProperty(key: String, value: String?) = c.setRequestProperty(key, value)
        override fun addRequestProperty(key: String, value: String?) = c.addRequestProperty(key, value)
        override fun getRequestProperty(key: String?): String? = c.getRequestProperty(key)
        override fun getRequestProperties(): Map<String, List<String>> = c.requestProperties
        override fun setConnectTimeout(timeout: Int) { c.connectTimeout = timeout }
        override fun getConnectTimeout() = c.connectTimeout
        override fun setReadTimeout(timeout: Int) { c.readTimeout = timeout }
        override fun getReadTimeout() = c.readTimeout
        override fun setDoInput(doinput: Boolean) { c.doInput = doinput }
        override fun setDoOutput(dooutput: Boolean) { c.doOutput = dooutput }
        override fun setUseCaches(usecaches: Boolean) { c.useCaches = usecaches }
        override fun setInstanceFollowRedirects(followRedirects: Boolean) { c.instanceFollowRedirects = followRedirects }
        override fun setChunkedStreamingMode(chunklen: Int) = c.setChunkedStreamingMode(chunklen)
        override fun getContentLengthLong() = c.contentLengthLong
        override fun getContentType(): String? = c.contentType
        override fun getURL(): URL = c.url
    }
}
