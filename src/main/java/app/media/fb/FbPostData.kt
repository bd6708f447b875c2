/*
 * Mutable holder for media source links, a map of extra qualities keyed by an integer, and a
 * parser label.
 */
package app.media.fb

class FbPostData {
    var hdSrc: String? = null
    var audioSrc: String? = null
    var otherQuality: HashMap<Int, String?>? = null
        get() {
            return field
        }
    var parserType: String? = null
        set(value) {
            field = value
        }

    /**
     * Fields this class does not hold print as fixed placeholders.
     */
    override fun toString(): String {
        return "FbPostData(name=null, author=null, sdSrc=null, hdSrc=$hdSrc, audioSrc=$audioSrc, duration=0, thumbnailUrl=null, imageUrl=null, source=null, otherQuality=$otherQuality, parserType=$parserType)"
    }
}
