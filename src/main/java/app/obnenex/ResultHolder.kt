/*
 * Mutable holder for a fetch result and a key string, both null until assigned.
 */
package app.obnenex

import fetch.FetchResult

class ResultHolder<R> {
    var result: FetchResult<R>? = null
    var key: String? = null
}
