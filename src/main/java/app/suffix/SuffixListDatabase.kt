/*
 * Loads a suffix-list asset holding two length-prefixed byte blocks, rules then exception rules,
 * using the context reached through OkHttp's Platform. load counts readyLatch down in finally, so
 * threads waiting on it are released even when reading fails; loadStarted is not changed here.
 * getRules returns the rules block and throws if no load has succeeded, since bytes is lateinit.
 */
package app.suffix

import app.context.ContextHolder
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.platform.Platform
import okio.ByteString
import okio.buffer
import okio.source

/**
 * Loads the suffix list rules from an asset file of the platform's application context.
 */
abstract class SuffixListDatabase {
    val loadStarted: AtomicBoolean = AtomicBoolean(false)

    val readyLatch: CountDownLatch = CountDownLatch(1)

    private var exceptionRules: ByteString? = null
    private lateinit var bytes: ByteString

    abstract val listFileName: String

    fun getRules(): ByteString {
        return bytes
    }

    @Throws(IOException::class)
    fun load() {
        try {
            val assets =
                (Platform.get() as ContextHolder?)?.context?.assets
                    ?: throw IOException("Platform applicationContext not initialized")

            val rulesBytes: ByteString
            val exceptionRulesBytes: ByteString
            assets.open(listFileName)
                .let { it.source().buffer() }.use { bufferedSource ->
                    rulesBytes = bufferedSource.readByteString(bufferedSource.readInt().toLong())

                    val exceptionRulesSize = bufferedSource.readInt()
                    exceptionRulesBytes = bufferedSource.readByteString(exceptionRulesSize.toLong())
                }

            synchronized(this) {
                this.bytes = rulesBytes
                this.exceptionRules = exceptionRulesBytes
            }
        } finally {
            readyLatch.countDown()
        }
    }
}
