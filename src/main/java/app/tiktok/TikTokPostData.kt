package app.tiktok

import androidx.annotation.Keep

import java.util.ArrayList

/**
 * One TikTok post as the client or server parser read it. [mediaType] is "video_no_water" or
 * "image_no_water"; the headers are JSON objects as text.
 */
@Keep
class TikTokPostData {
    /** The post's own id (awemeId / itemStruct "id"), despite the name. */
    var authorId: String? = null
    var authorNickName: String? = null
    var authorAvatar: String? = null
    /** The author's short unique id, the "@name" of the profile URL. */
    var userId: String? = null
    /** The author's full numeric id. */
    var identityId: String? = null
    var text: String? = null
    var coverUrl: String? = null
    var mediaType: String? = null
    var waterMarkVideoUrl: String? = null
    var noWaterMarkVideoUrl: String? = null
    var images: ArrayList<String>? = null
    var musicUrl: String? = null
    var musicTitle: String? = null
    var musicAuthor: String? = null
    var musicCover: String? = null
    var videoHeader: String? = null
    var audioHeader: String? = null
    var shareUrl: String? = null

    /** The post id, the same field as [authorId]. */
    var videoId: String?
        get() = authorId
        set(value) {
            authorId = value
        }

    /** The author's short id, the same field as [userId]. */
    var authorUId: String?
        get() = userId
        set(value) {
            userId = value
        }

    /** The same field as [userId]. */
    var uniqueId: String?
        get() = userId
        set(value) {
            userId = value
        }

    /** The same field as [authorNickName]. */
    var authorName: String?
        get() = authorNickName
        set(value) {
            authorNickName = value
        }

    /** The same field as [authorAvatar]. */
    var avatarUrl: String?
        get() = authorAvatar
        set(value) {
            authorAvatar = value
        }

    override fun toString(): String {
        return "TikTokPostData(authorId=$authorId, userId=$userId, identityId=$identityId, " +
                "authorNickName=$authorNickName, mediaType=$mediaType, text=$text, coverUrl=$coverUrl, " +
                "noWaterMarkVideoUrl=$noWaterMarkVideoUrl, waterMarkVideoUrl=$waterMarkVideoUrl, " +
                "images=$images, musicUrl=$musicUrl, musicTitle=$musicTitle)"
    }
}
