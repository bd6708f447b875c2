/*
 * Converts a parsed X post's media nodes into download items in node order, alongside an enabled
 * flag and an empty config class. A node with a video URL becomes a video item with size 0.
 * Otherwise, a node with a display URL becomes an image item with size -1, and a node with neither
 * is skipped. Missing data or nodes give an empty list.
 */
package app.facebook

import app.downloader.parse.ParseInfo
import logging.Logger2
import app.media3.FileNameGenerator
import app.parse.ParseTracker
import fetch.FetchResult
import app.twitter.model.TwiPostData
import app.util3.UrlClassifier

class XParser {
    var enabled:Boolean = false

    class XParserConfig {
    }

    companion object {
        fun parseMedia(sourceUrl: String, result: FetchResult<TwiPostData>): ArrayList<ParseInfo> {
            val nodes = result.data?.twiMediaNodes
            val list = arrayListOf<ParseInfo>()
            Logger2.tag("LINK::")
            Logger2.d { nodes.toString() }
            nodes?.forEachIndexed { index, node ->
                if (node.videoUrl != null) {
                    ParseInfo(node.videoUrl!!).apply {
                        // data cannot be null here because the node list came from it.
                        userAvatar = result.data!!.twiUserProfile?.profilePicUrl
                        userName = result.data!!.twiUserProfile?.userName
                        fromUrl = sourceUrl
                        // 1 = video
                        fileType = 1
                        mediaUrlList = arrayListOf(node.videoUrl!!)
                        thumbnailUrl = node.displayUrl
                        totalSize = 0
                        // userName was assigned just above; a missing profile gives the text
                        // x_null.
                        name = FileNameGenerator.buildPrefixedName(fileType, "x_$userName")
                        dataSource = "link_parse==${UrlClassifier.extractHost(fromUrl)}"
                        // retryCount holds the node's position, so skipped nodes leave gaps: nodes
                        // video, empty, image give 0 and 2.
                        retryCount = index
                        list.add(this)
                    }
                } else if (node.displayUrl != null) {
                    ParseInfo(node.displayUrl!!).apply {
                        userAvatar = result.data!!.twiUserProfile?.profilePicUrl
                        userName = result.data!!.twiUserProfile?.userName
                        fromUrl = sourceUrl
                        // 2 = image
                        fileType = 2
                        mediaUrlList = arrayListOf(node.displayUrl!!)
                        thumbnailUrl = node.displayUrl
                        totalSize = -1
                        name = FileNameGenerator.buildPrefixedName(fileType, "X_$userName")
                        dataSource = "link_parse==${UrlClassifier.extractHost(fromUrl)}"
                        retryCount = index
                        list.add(this)
                    }
                }
            }

            return list
        }
    }
}
