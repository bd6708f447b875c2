/*
 * Wraps a kind code in a callable that builds its value only when invoked. Kinds 0 and 3 give
 * fixed strings, kind 1 gives a JwtTokenBuilder from the billing config, and any other kind except
 * 2 gives a ContentLengthReader.
 */
package app.download.state

import app.callbacks.LogDelegate
import app.core.AppRegistry
import app.fetch.ContentLengthReader
import app.messages.JwtTokenBuilder
import billing.core.BillingDataSource

// Produces a deferred value; which one is chosen by [kind].
class ValueProvider (val kind: Int): () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> "onDownloadFail"
        1 -> {
            val c = BillingDataSource.config
            JwtTokenBuilder(c.jwtConfig, c.version, c.packageName)
        }

        2 -> {
            val config = AppRegistry.config
            // Kind 2 gives null while AppRegistry.config is unset.
            if (config != null) LogDelegate("BillingClient:purchase") else null
        }

        3 -> "WebParentTag:: parseJsonJsContent: jsName == null"
        else -> ContentLengthReader()
    }
}
