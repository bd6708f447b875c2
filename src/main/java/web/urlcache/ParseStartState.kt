package web.urlcache

/**
 * Whether parsing of a page was started, and by whom: not yet, by the page load itself, or by a tap
 * on the download button.
 */
enum class ParseStartState {
    NONE,
    AUTO,
    MANUAL
}
