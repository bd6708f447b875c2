package app.ads.network

/**
 * Size class of a banner placement: a standard banner, or a medium rectangle (MREC).
 */
enum class AdSizeType {
    Normal,
    MREC
}
