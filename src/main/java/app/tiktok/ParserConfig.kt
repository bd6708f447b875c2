/*
 * Holds a lazily created client from ServiceFactory(4) and a 30-second timeout.
 */
package app.tiktok

import billing.core.ServiceFactory

object ParserConfig {
    val clientLazy: Lazy<Any?> = lazy(ServiceFactory(4)::invoke)
    const val timeoutSeconds = 30L
}
