package web.urlcache

/**
 * Title and cover the page script reports for its media (setParseExtraInfo); applied to the media the
 * common parse finds on that page.
 */
class ParseExtraInfo(
    @JvmField var title: String?,
    @JvmField var coverUrl: String?
)
