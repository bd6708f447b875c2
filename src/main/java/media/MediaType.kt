package media

/**
 * Kind of a WhatsApp status or saved status file: a picture or a video.
 */
enum class MediaType {
    IMAGE,
    VIDEO;

    fun matches(other: MediaType): Boolean = this == other
}
