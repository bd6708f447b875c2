/*
 * Turns an Instagram post parse result into download items and hands them to the parser's
 * callback, or falls back when the result has no media nodes. The fallback logs a failure event.
 * When remote config allows it, the URL goes to the server parser with the callback wrapped;
 * otherwise false is reported with no list. If the parser has no callback set, nothing is reported
 * on either path.
 */
package app.facebook

import android.os.Bundle
import app.common.RemoteConfigHelper
import app.download.link.LinkParseManager
import app.downloader.parse.ParseInfo
import logging.Logger2
import app.media3.FileNameGenerator
import fetch.FetchResult
import app.serverparse.ServerParserHelper
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.ump.ins.data.InsPostData
import com.synerix.android.ump.ins.data.InsPostDataNode

class InsLinkResolver(val parser: InsParser) {

    fun onParseResult(url: String, result: FetchResult<InsPostData>) {
        val postData = result.data
        val nodes: ArrayList<InsPostDataNode>? = postData?.nodes
        // A null result, null data or an empty node list all count as failure.
        if (nodes.isNullOrEmpty()) {
            parseFallback(url)
        } else {
            EventAgent.logEventWithBundle(
                Bundle().apply { putString("type", "Instagram") },
                "a1_7_sdk_parse_succ"
            )
            Logger2.tag("LINK::")
            Logger2.d { result.toString() }

            // true is reported even when every node lacks a media URL and the list ends up empty.
            parser.callback?.invoke(
                true,
                ArrayList<ParseInfo>().apply {
                    val profileName = postData?.userProfile?.userName
                    val profileAvatar = postData?.userProfile?.profilePicUrl
                    for (node in nodes) {
                        // 1 = video, 2 = image
                        val type = if (node.isVideo) 1 else 2
                        // Videos use mediaUrl and images use displayUrl; displayUrl is the
                        // thumbnail for both.
                        val mediaUrl = if (node.isVideo) node.mediaUrl else node.displayUrl
                        Logger2.tag("LINK::")
                        Logger2.d { node.toString() }
                        if (mediaUrl != null) {
                            add(ParseInfo(mediaUrl).apply {
                                fromUrl = url
                                fileType = type
                                mediaUrlList = arrayListOf(mediaUrl)
                                thumbnailUrl = node.displayUrl
                                totalSize = -1
                                // profileName is inserted by string template, so a missing user
                                // name gives the text Ins_null.
                                name = (
                                    FileNameGenerator.buildPrefixedName(
                                        type,
                                        "Ins_${profileName}"
                                    )
                                )
                                userName = profileName
                                userAvatar = profileAvatar
                                extractorSource = "FbDownload"
                                // Depends on fromUrl having been set earlier in this block.
                                dataSource =
                                    "link_parse==${UrlClassifier.extractHost(fromUrl)}"
                            })
                        }
                    }
                }
            )
        }
    }

    fun parseFallback(url: String) {
        EventAgent.logEventWithBundle(
            Bundle().apply { putString("type", "Instagram") },
            "a1_7_sdk_parse_fail"
        )
        Logger2.tag("LINK::")
        Logger2.d { url }
        parser.callback?.let { cb ->
            if (RemoteConfigHelper.getLongConfig("is_ins_server_parse_enable") == 1L) {
                EventAgent.logEventWithBundle(
                    Bundle().apply { putString("type", "Instagram") },
                    "a1_7_server_parse_start"
                )
                ServerParserHelper.serverParse(
                    url,
                    LinkParseManager.LinkSourceMapper.toDownloadSource(parser.sourceType),
                    NoOpCallback(),
                    PrimaryResultCallback(cb),
                    null
                )
            } else {
                cb.invoke(false, null)
            }
        }
    }
}
