package web.urlcache

/**
 * How a page's media were detected, as set on UrlDataCache from the parse script's type string
 * ("none", "common", "adapter", "adapter_common", "adapter_unite"); createSheet picks the result
 * sheet by it.
 */
enum class ParseType {
    NONE,
    COMMON,
    ADAPTER,
    ADAPTER_COMMON,
    ADAPTER_UNITE
}
