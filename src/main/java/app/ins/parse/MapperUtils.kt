/*
 * Turns one media item object into an InsPostData. The owner profile is built once and shared by
 * the post and every node. Each carousel entry, or else the item itself, becomes one node, and the
 * post's cover image is the first node's display image. Missing keys fall back to the opt*
 * defaults (empty string, 0, false), or to null where a parent object is absent, so a sparse item
 * does not throw.
 */
package app.ins.parse

import com.synerix.android.ump.ins.data.InsPostBasicInfo
import com.synerix.android.ump.ins.data.InsPostData
import com.synerix.android.ump.ins.data.InsPostDataNode
import com.synerix.android.ump.ins.data.InsUserProfile
import org.json.JSONObject

/**
 * Maps media items of the private media-info API (`items[n]`) to [InsPostData].
 */
object MapperUtils {

    /**
     * One node per media: the item itself, or each entry of `carousel_media`. Video nodes
     * (media_type 2) take the first `video_versions` url; every node shows the first
     * `image_versions2` candidate.
     */
    fun parsePost(item: JSONObject): InsPostData {
        val user = item.optJSONObject("user")
        val profile = InsUserProfile().apply {
            profilePicUrl = user?.optString("profile_pic_url")
            userName = user?.optString("username")
            ownerId = user?.optString("pk")
            fullName = user?.optString("full_name")
            isPrivate = user?.optBoolean("is_private")
        }
        // An item without carousel_media counts as a single-media post; null array entries are
        // dropped, and an empty array gives no nodes at all.
        val medias = item.optJSONArray("carousel_media")
            ?.let { arr -> (0 until arr.length()).mapNotNull { arr.optJSONObject(it) } }
            ?: listOf(item)
        val nodes = ArrayList<InsPostDataNode>()
        for (media in medias) {
            val imageUrl = media.optJSONObject("image_versions2")?.optJSONArray("candidates")
                ?.optJSONObject(0)?.optString("url")
            // A media_type 2 entry that has no video_versions gets a null mediaUrl, so its node is
            // marked not a video.
            val videoUrl = if (media.optInt("media_type") == 2) {
                media.optJSONArray("video_versions")?.optJSONObject(0)?.optString("url")
            } else null
            nodes.add(InsPostDataNode(isVideo = videoUrl != null, mediaUrl = videoUrl,
                displayUrl = imageUrl, itemId = media.optString("id"), owner = profile))
        }
        return InsPostData().apply {
            basicInfo = InsPostBasicInfo().apply {
                id = item.optString("code")
                // With an empty carousel there is no first node, so the cover is null.
                displayUrl = nodes.firstOrNull()?.displayUrl
                takenAtTimestampInSeconds = item.optLong("taken_at")
                caption = item.optJSONObject("caption")?.optString("text")
            }
            userProfile = profile
            this.nodes = nodes
            parseClient = MapperUtils::class.java.simpleName
        }
    }
}
