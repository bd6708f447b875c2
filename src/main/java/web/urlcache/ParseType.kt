package web.urlcache

/**
 * How a page's media were detected, as set on UrlDataCache from the parse script's type string
 * ("none", "common", "adapter", "adapter_common", "adapter_unite"), and the kinds of result data
 * that pick the result sheet in createSheet.
 */
enum class ParseType {
    NONE,
    COMMON,
    ADAPTER,
    ADAPTER_COMMON,
    ADAPTER_UNITE,
    AdaptationData,
    EmbedData,
    UnAdaptationData,
    UnAdaptationFailedWithPage
}
