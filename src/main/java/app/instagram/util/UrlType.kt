package app.instagram.util

/**
 * Kinds of Instagram link told apart by InstagramUrlParser; the lowercase name is the key of the
 * type's URL pattern and the reported type.
 */
enum class UrlType {
    POST,
    REEL,
    STORY,
    AUDIO,
    PICUKI,
    PROFILE,
    OTHER,
    HOMEPAGE,
}
