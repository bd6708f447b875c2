package free.video.downloader.converter.music

import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.net.BindException
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Product servers and sites on this machine: http on 80, https on 443 with the test trust store (src/test/resources/sites.p12),
 * host names from src/test/resources/hosts. [routes] maps "host/path" to status (below 0: no answer) and body; each request to one of them is kept as "host/path body".
 */
class LocalSites(private val routes: Map<String, Pair<Int, String>>) : AutoCloseable {
    val requests = CopyOnWriteArrayList<String>()
    private val servers = listOf(bind { HttpServer.create(InetSocketAddress("127.0.0.1", 80), 0) }, bind {
        HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0).apply { httpsConfigurator = HttpsConfigurator(tls()) }
    })

    init {
        for (server in servers) {
            server.createContext("/") { ex ->
                val route = ex.requestHeaders.getFirst("Host").substringBefore(':') + ex.requestURI.path
                // Only the routes given count: the app's own servers (update or entitlement checks) may call too.
                if (route in routes) requests += route + " " + ex.requestBody.readBytes().decodeToString()
                val (code, body) = routes[route] ?: (404 to "{\"error\":\"not found\"}")
                if (code < 0) return@createContext ex.close() // the connection drops without an answer
                val bytes = body.toByteArray()
                ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            server.start()
        }
    }

    override fun close() = servers.forEach { it.stop(0) }

    /** Other test runs on this machine may hold the port for a while: wait for it. */
    private fun <T> bind(create: () -> T): T {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            try {
                return create()
            } catch (e: BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
    }

    private fun tls() = SSLContext.getInstance("TLS").apply {
        val store = KeyStore.getInstance("PKCS12")
        java.io.File(System.getProperty("javax.net.ssl.trustStore")).inputStream().use { store.load(it, "testpass".toCharArray()) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, "testpass".toCharArray()) }
        init(keys.keyManagers, null, null)
    }
}
