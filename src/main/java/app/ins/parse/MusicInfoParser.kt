/*
 * Parses audio metadata JSON into an InsPostData with one audio node. It reads
 * metadata.music_info.music_asset_info when present and otherwise metadata.original_sound_info.
 * Each branch builds basic info, an owner profile and a single node whose mediaUrl is
 * progressive_download_url. When neither object exists it throws IllegalStateException, so a
 * caller never gets a null result.
 */
package app.ins.parse

import com.synerix.android.ump.ins.data.InsPostBasicInfo
import com.synerix.android.ump.ins.data.InsPostData
import com.synerix.android.ump.ins.data.InsPostDataNode
import com.synerix.android.ump.ins.data.InsUserProfile
import org.json.JSONObject
import logging.Logger2
import java.util.ArrayList

class MusicInfoParser : (String) -> Any {
    override fun invoke(content: String): Any {
        Logger2.log(ParseAudioContentLog(content))
        var data: Any? = null
        // Invalid JSON throws JSONException here. A missing metadata object leads to the
        // IllegalStateException at the end.
        val metadata = JSONObject(content).optJSONObject("metadata")
        val musicInfo = metadata?.optJSONObject("music_info")
        val musicAssetInfo = musicInfo?.optJSONObject("music_asset_info") //get the music info just like the post info
        val musicConsumptionInfo = musicInfo?.optJSONObject("music_consumption_info") //get the owner of this audio
        if (musicAssetInfo != null) {
            val returnData = InsPostData()
            // Labels the result with InsAudioParser's simple name, not this class's own name.
            returnData.parseClient = InsAudioParser::class.java.simpleName
            returnData.basicInfo = InsPostBasicInfo().apply {
                id = musicAssetInfo.optString("id")
                displayUrl = musicAssetInfo.optString("cover_artwork_uri")
            }
            var hasOwner = false

            val userProfile = InsUserProfile()
            // The artist in music_consumption_info takes priority. optString returns an empty
            // string for a missing key, which takeIf rejects. So an empty profile_pic_url falls
            // back to the cover artwork, and an empty username falls back to display_artist.
            // Example: username "" and display_artist set give userName equal to display_artist.
            musicConsumptionInfo?.optJSONObject("ig_artist")?.let { ig_artist ->
                userProfile.profilePicUrl =
                    ig_artist.optString("profile_pic_url").takeIf { it.isNotEmpty() } ?: returnData.basicInfo?.displayUrl
                userProfile.userName = ig_artist.optString("username").takeIf { it.isNotEmpty() }
                    ?: musicAssetInfo.optString("display_artist")
                userProfile.fullName = ig_artist.optString("full_name")
                userProfile.ownerId = ig_artist.optString("pk_id")
                hasOwner = true
            }
            // Without ig_artist the profile comes from asset fields and userName stays unset.
            // ownerId reuses audio_cluster_id, the same value as the node's itemId.
            if (!hasOwner) {
                userProfile.profilePicUrl = returnData.basicInfo?.displayUrl
                userProfile.fullName = musicAssetInfo.optString("display_artist")
                userProfile.ownerId = musicAssetInfo.optString("audio_cluster_id")
            }
            returnData.userProfile = userProfile

            val nodes = ArrayList<InsPostDataNode>()
            val node = InsPostDataNode().apply {
                isAudio = true
                mediaUrl = musicAssetInfo.optString("progressive_download_url")
                itemId = musicAssetInfo.optString("audio_cluster_id")
            }
            nodes.add(node)
            returnData.nodes = nodes
            data = returnData
        } else {
            var originalSoundInfo = metadata?.optJSONObject("original_sound_info")
            if (originalSoundInfo != null) {
                val returnData = InsPostData()
                returnData.parseClient = InsAudioParser::class.java.simpleName
                returnData.basicInfo = InsPostBasicInfo().apply {
                    id = originalSoundInfo.optString("audio_asset_id")
                }

                val userProfile = InsUserProfile()
                // Here a missing ig_artist leaves every profile field at its default, with no
                // fallback values.
                originalSoundInfo.optJSONObject("ig_artist")?.let { ig_artist ->
                    userProfile.profilePicUrl = ig_artist.optString("profile_pic_url")
                    userProfile.userName = ig_artist.optString("username")
                    userProfile.fullName = ig_artist.optString("full_name")
                    userProfile.ownerId = ig_artist.optString("pk_id")
                }
                returnData.userProfile = userProfile

                val nodes = ArrayList<InsPostDataNode>()
                val node = InsPostDataNode().apply {
                    isAudio = true
                    mediaUrl = originalSoundInfo.optString("progressive_download_url")
                    itemId = originalSoundInfo.optString("audio_asset_id")
                }
                nodes.add(node)
                returnData.nodes = nodes
                data = returnData
            }
        }

        data ?: throw IllegalStateException("data is null")

        return data
    }
}
