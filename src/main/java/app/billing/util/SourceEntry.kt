package app.billing.util

/** An entry a [app.metrics.ResultCollector] turns into a result. */
class SourceEntry
