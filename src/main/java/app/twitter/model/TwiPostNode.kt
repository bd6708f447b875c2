/*
 * Describes one media item of a post: its type, display and video URLs, width, height and
 * duration. Strings default to empty or null and numbers to zero.
 */
package app.twitter.model

class TwiPostNode {
    var type: String = ""
    var displayUrl: String? = null
    var videoUrl: String? = null
    var width: Int = 0
    var height: Int = 0
    var duration: Int = 0

    override fun toString(): String {
        return "TwiPostNode(type = $type, displayUrl=$displayUrl, videoUrl=$videoUrl, width=$width, height=$height, duration:$duration)"
    }
}
