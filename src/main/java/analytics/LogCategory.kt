package analytics

/**
 * Where a detection or parse came from, for analytics. MediaAnalytics picks event names by
 * ordinal, so the order is fixed: 0 common, 1 adapter ("fit"), 2 timeline ("fit2"),
 * 3 link from the front page, 4 link in the browser, 5 other link, 6 adapter unite, 7 none.
 */
enum class LogCategory {
    COMMON,
    ADAPTER,
    TIMELINE,
    LINK_SERVER,
    LINK_BROWSER,
    LINK,
    ADAPTER_UNITE,
    NONE
}
