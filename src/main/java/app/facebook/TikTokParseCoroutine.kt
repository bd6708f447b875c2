/*
 * Resolves a TikTok link into download items through a shared parser chain and reports them once
 * to a callback. The chain runs the client parser first and the server parser second; it is built
 * on the first call and kept in ParseLogHolder.parser for reuse. The returned post becomes one
 * main item, followed by one image item per post image. With no post data, the callback receives
 * false and an empty list.
 */
package app.facebook

import app.download.link.EntranceType
import app.download.link.SecondaryResultNotifierAlt
import app.downloader.parse.ParseInfo
import logging.Logger2
import app.media3.FileNameGenerator
import app.suppliers.ParseLogger
import app.tiktok.ClientParser
import app.tiktok.ParseLogHolder
import app.tiktok.ParseResult
import app.tiktok.Parser
import app.tiktok.ServerParser
import app.tiktok.TikTokPostData
import app.util3.UrlClassifier
import com.google.gson.Gson
import com.google.gson.JsonObject

class TikTokParseCoroutine(
    private val sourceUrl: String,
    private val sourceType: EntranceType,
    private val parser: MediaTypeSetter,
    private val link: String,
    private val callback: SecondaryResultNotifierAlt
) {
    suspend fun parse() {
        // The holder's logger is replaced on every call, even when the chain already exists.
        ParseLogHolder.logger = ParseLogger(4)
        var chainHead = ParseLogHolder.parser
        if (chainHead == null) {
            val logAction = ParseLogHolder.logAction
            val clientParser = ClientParser(logAction)
            val serverParser = ServerParser(logAction)
            val parsers = listOf<Parser>(clientParser, serverParser)
            mapOf("client" to clientParser, "server" to serverParser)
            val chain = ArrayList<Parser>()
            chain.addAll(parsers)
            // Link each parser to the one after it
            for (i in 0 until chain.size - 1) {
                chain[i].next = chain[i + 1]
            }
            ParseLogHolder.parser = chain[0]
            Logger2.tag("ParserChain")
            Logger2.d { chain.toString() }
            chainHead = chain[0]
        }
        val request = ParseResult.fromUrl(sourceUrl)
        val result = chainHead.handle(request, sourceType.name)
        val ret = arrayListOf<ParseInfo>()
        // Becomes true only when the main item gets a media URL; image items do not affect it.
        var workMedia = false
        (result.data as TikTokPostData?)?.let { post ->
            ParseInfo(link).apply {
                userName = post.authorUId ?: ""
                userId = post.identityId ?: ""
                userAvatar = post.authorAvatar ?: ""
                thumbnailUrl = post.coverUrl
                fromUrl = link
                var url = ""
                var mediaType = ""
                // URL priority is the unwatermarked video, then the watermarked video, then music;
                // when none is present, url stays empty.
                when {
                    !post.noWaterMarkVideoUrl.isNullOrEmpty() -> {
                        mediaType = "video"
                        url = post.noWaterMarkVideoUrl ?: ""
                    }
                    !post.waterMarkVideoUrl.isNullOrEmpty() -> {
                        mediaType = "video"
                        url = post.waterMarkVideoUrl ?: ""
                    }

                    !post.musicUrl.isNullOrEmpty() -> {
                        mediaType = "audio"
                        url = post.musicUrl ?: ""
                    }
                }
                if (!url.isNullOrEmpty()) {
                    workMedia = true
                    mediaUrlList = arrayListOf(url)
                    // Inside apply the item is the nearer scope, so this sets the item's own
                    // sourceUrl, not the constructor parameter; with no URL, the item is still
                    // added.
                    sourceUrl = url
                }
                duration = 0f
                // File types: 1 = video, 2 = image, 3 = audio, 4 = other
                when (post.mediaType) {
                    "image" -> MediaTypeSetter.setMediaType(mediaType, this, 2)
                    "image_no_water" -> MediaTypeSetter.setMediaType(mediaType, this, 2)
                    "audio" -> MediaTypeSetter.setMediaType(mediaType, this, 3)
                    "video" -> fileType = 1
                    "video_no_water" -> fileType = 1
                    else -> {
                        // Image, audio and unknown post types let the chosen URL's kind override
                        // the fallback, so an image post with only a music URL ends as type 3,
                        // whereas video types always force 1.
                        MediaTypeSetter.setMediaType(mediaType, this, 4)
                    }
                }
                // Uses the fileType just settled, so it must follow the type selection.
                name = (
                    FileNameGenerator.buildPrefixedName(
                        fileType,
                        "TikTok_${post.authorUId}"
                    )
                )
                createTime = System.currentTimeMillis()
                dataSource = "link_parse==${UrlClassifier.extractHost(link)}"
                // Audio items lose their thumbnail; this runs after the name is built.
                if (fileType == 3) {
                    thumbnailUrl = null
                }
                // Invalid JSON or a non-string value throws and is swallowed here, keeping any
                // headers already stored; a null header string yields no headers.
                runCatching {
                    val header = Gson().fromJson(post.videoHeader, JsonObject::class.java)
                    if (header != null) {
                        for (key in header.keySet()) {
                            if (headerMap == null) {
                                headerMap = HashMap()
                            }
                            headerMap!![key] = header[key].asString
                        }
                    }
                }
                // The main item is added before its image copies, so it stays first in the list.
                ret.add(this)
                post.images?.let { images ->
                    for (image in images) {
                        // Each copy keeps the main item's other field values, while the source
                        // URL, name, thumbnail, type 2 and URL list are replaced.
                        copy().apply {
                            sourceUrl = image
                            name = (
                                FileNameGenerator.buildPrefixedName(
                                    2,
                                    "TikTok_${post.authorUId}"
                                )
                            )
                            thumbnailUrl = image
                            fileType = 2
                            mediaUrlList = arrayListOf(image)
                            ret.add(this)
                        }
                    }
                }
            }
        }
        callback.invoke(workMedia, ret)
    }
}
