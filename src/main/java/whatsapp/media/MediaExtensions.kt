/*
 * Lowercase extensions without dots that decide which files count as images or videos.
 */
package whatsapp.media

object MediaExtensions {
    val IMAGE_EXTENSIONS = setOf("gif", "bmp", "jpg", "png", "webp")
    val VIDEO_EXTENSIONS = setOf("3gp", "mp4", "webm", "mkv", "avi")
}
