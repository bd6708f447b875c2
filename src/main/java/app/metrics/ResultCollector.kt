package app.metrics

import app.billing.util.SourceEntry

/** Creates results from [SourceEntry] values and keeps the ones it keeps in [results]. */
interface ResultCollector {
    val results: MutableList<Any>

    /** The result for [entry], or null when it gives none. */
    fun create(entry: SourceEntry): Any?
}
