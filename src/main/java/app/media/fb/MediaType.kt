package app.media.fb

/**
 * Kind of one media item found in a Facebook/Instagram post.
 */
enum class MediaType {
    VIDEO,
    AUDIO,
    PHOTO,
    OTHER
}
