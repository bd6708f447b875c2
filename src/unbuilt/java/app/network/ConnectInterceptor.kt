/*
 * OkHttp interceptor that sets up the exchange for a call. It checks that the call still expects
 * exchanges and has no open bodies, then takes a connection from the exchange finder. It builds an
 * HTTP/2 codec when the connection has an http2Connection, or otherwise an HTTP/1 codec with the
 * chain's read and write timeouts. It stores the Exchange on the call, marks both bodies open, and
 * proceeds with a chain copy that carries the exchange.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.ExchangeCodec
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.internal.http1.Http1ExchangeCodec
import okhttp3.internal.http2.Http2ExchangeCodec
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * This interceptor handles the actual connection and exchange codec setup.
 */
object ConnectInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val call = realChain.call
        var exchangeCodec: ExchangeCodec?

        synchronized(call) {
            check(call.expectMoreExchanges) { "released" }
            check(!call.responseBodyOpen) { "Check failed." }
            check(!call.requestBodyOpen) { "Check failed." }
        }

        val exchangeFinder = call.exchangeFinder!!
        val connection = exchangeFinder.a()

        val source = connection.source
        val sink = connection.sink
        val http2Connection = connection.http2Connection

        if (http2Connection != null) {
            exchangeCodec = Http2ExchangeCodec(call.client, connection, realChain, http2Connection)
        } else {
            val socket = connection.socket
            socket.soTimeout = realChain.readTimeoutMillis
            source.timeout().timeout(realChain.readTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            sink.timeout().timeout(realChain.writeTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            exchangeCodec = Http1ExchangeCodec(call.client, connection, source, sink)
        }

        val exchange = Exchange(call, call.eventListener, exchangeFinder, exchangeCodec)
        call.interceptorScopedExchange = exchange
        call.exchange = exchange

        call.let {
            synchronized(it) {
                call.requestBodyOpen = true
                call.responseBodyOpen = true
            }
        }
        // Cancellation is checked only after the exchange is in place, so a call canceled during
        // setup still stops before proceeding.
        if (call.canceled) {
            throw IOException("Canceled")
        }
        return realChain.copy(exchange = exchange).proceed(
            realChain.request
        )
    }
}
