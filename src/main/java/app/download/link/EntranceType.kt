package app.download.link

/**
 * Where a link to parse was entered. LinkSourceMapper maps by ordinal (HOME to LINK_SERVER,
 * BROWSER to LINK_BROWSER, LINK to LINK, NONE to NONE), so the order is fixed.
 */
enum class EntranceType {
    HOME,
    BROWSER,
    LINK,
    NONE
}
