/*
 * Downloads an HLS playlist from sourceUrl, parses it with Media3's HlsPlaylistParser and turns it
 * into ParseInfo download items. parseMediaItems first fills default Referer, Cookie and
 * User-Agent values into the shared headers field. downloadM3u8 then sends those headers with
 * every playlist request, and buildMediaItem reads the Referer back from them. Each playlist is
 * written to a temporary cache file by downloadM3u8 and deleted by parsePlaylist once parsed. For
 * a multivariant playlist, audio renditions are built before video variants so that each variant
 * can be paired with the audio items of its group.
 */
package app.fetch

import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager

import androidx.core.net.toUri
import androidx.media3.common.Format
import androidx.media3.common.util.UriUtil
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException

import com.mbridge.msdk.playercommon.exoplayer2.ParserException

import analytics.Analytics

import app.integrity.MediaFetcher

import network.HttpClient

import logging.AppLog
import app.downloader.parse.ParseInfo

import app.media3.FileNameGenerator

import app.util3.EventAgent
import app.util3.FileUtils
import util.getHost

import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.util.MediaNameType

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * fallbackDurationSec is read only when a playlist's segments sum to zero duration, to estimate a
 * size from the bitrate; headers is replaced by parseMediaItems.
 */
class M3u8Parser(
    val sourceUrl: String,
    val pageUrl: String?,
    var headers: Map<String, String?>? = null,
    val fallbackDurationSec: Float = 0f,
) {

    /**
     * Returns null when the top playlist cannot be downloaded or parsed, or is neither
     * multivariant nor media; an empty list is possible when no variant or segment yields an item.
     */
    fun parseMediaItems(): ArrayList<ParseInfo>? {
        val sUrl = sourceUrl
        val pUrl = pageUrl
        val reHeaders = headers ?: mapOf()
        // Each default is written only when the existing value is missing or blank; the Referer
        // default is pageUrl, which may itself be null.
        headers = reHeaders.toMutableMap().also { nHeaders ->
            nHeaders["Referer"]?.takeIf {
                !it.isNullOrBlank()
            } ?: run {
                nHeaders["Referer"] = pUrl
            }
            nHeaders["Cookie"]?.takeIf {
                !it.isNullOrBlank()
            } ?: run {
                // The cookie is read from the WebView cookie store for the https root of the
                // page's host; a lookup error is recorded and the Cookie header is left unset.
                pUrl.getHost()?.let {
                    val url = "https://${it}/"
                    val cookie = try {
                        CookieManager.getInstance().getCookie(url)
                    } catch (e: Exception) {
                        EventAgent.recordError(e, null)
                        null
                    }
                    if (!cookie.isNullOrBlank()) {
                        nHeaders["Cookie"] = cookie
                    }
                }
            }
            nHeaders["User-Agent"]?.takeIf {
                !it.isNullOrBlank()
            } ?: run {
                // Used only when the caller supplied no User-Agent.
                nHeaders["User-Agent"] =
                    "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
            }
        }
        Analytics.logEvent(Bundle().apply {
            putString("site", pUrl.getHost())
            putString("isLink", pUrl)
        }, "parser_m3u8_start")
        // The second argument only labels failure reports; parsePlaylist deletes this file, so it
        // cannot be read again afterwards.
        downloadM3u8(sUrl, "38")?.takeIf { it.exists() }?.let { m3u8File ->
            val list = ArrayList<ParseInfo>()
            if (!m3u8File.exists()) return null
            when (val nPlaylist = parsePlaylist(sUrl.toUri(), m3u8File)) {
                is HlsMultivariantPlaylist -> {

                    val audios = nPlaylist.audios
                    val videos = nPlaylist.variants

                    // Each rendition that downloads and parses as a media playlist is appended to
                    // list by buildMediaItem, so the later variant loop can find it by group id.
                    audios.forEach { audio ->
                        val audioInfo = audio.format
                        val absoluteAudioUrl = UriUtil.resolve(sUrl, audio.url.toString())
                        downloadM3u8(absoluteAudioUrl, "129")?.let {
                            parsePlaylist(sUrl.toUri(), it)
                        }?.let {
                            it as? HlsMediaPlaylist
                        }?.let {
                            // buildMediaItem has already added the item to list, so appending the
                            // suffix to the returned object also changes the entry in list.
                            buildMediaItem(it, list, absoluteAudioUrl, audioInfo, audio)
                        }?.let {
                            // A random suffix keeps each source URL unique
                            it.sourceUrl += ("#clipmark" + UUID.randomUUID().toString().replace("-", ""))
                        }
                    }

                    // Holds height x width keys such as "720x1280"; only the first successfully
                    // built variant of each resolution is kept, and a failed variant does not
                    // block a later one of the same size.
                    val audioIds = mutableSetOf<String>()
                    val videoInfoList = mutableListOf<ParseInfo>()
                    videos.forEach { video ->
                        val mergeAudioGroupId = video.audioGroupId
                        val audioInfo = video.format
                        val tempKey = "${audioInfo.height}x${audioInfo.width}"
                        if (audioIds.contains(tempKey)) return@forEach
                        val absoluteVideoUrl = UriUtil.resolve(sUrl, video.url.toString())

                        val msg = downloadM3u8(absoluteVideoUrl, "147")?.let {
                            parsePlaylist(sUrl.toUri(), it)
                        } as? HlsMediaPlaylist ?: return@forEach
                        // Null when the variant names no audio group; at this point list holds
                        // only audio items.
                        val filterList = mergeAudioGroupId?.let { gid ->
                            list.filter {
                                it.mergeAudioGroupId == gid
                            }
                        }
                        // Passing null for list keeps video items out of list until the loop ends,
                        // so the group filter above never matches a video item.
                        buildMediaItem(msg, null, absoluteVideoUrl, audioInfo)?.also {
                            audioIds.add(tempKey)
                        }?.also { rootMediaItem ->
                            if (!filterList.isNullOrEmpty()) {
                                // One item per audio rendition of the variant's group
                                filterList.forEach { mergeAudio ->
                                    val newRootMediaItem = rootMediaItem.copy()
                                    // Each paired copy needs its own source URL, because several
                                    // copies share one variant URL.
                                    newRootMediaItem.sourceUrl += ("#clipmark" + UUID.randomUUID().toString().replace("-", ""))
                                    newRootMediaItem.mergeAudioInfo = mergeAudio
                                    val audioGroupName = mergeAudio.mergeAudioGroupName
                                    // The group name goes before the extension, e.g. "clip.mp4"
                                    // with group "English" becomes "clipEnglish.mp4"; a name
                                    // without a dot gets it appended.
                                    newRootMediaItem.name = newRootMediaItem.name.let {
                                        val dot = it.lastIndexOf('.')
                                        if (dot < 0) it + audioGroupName else it.substring(0, dot) + audioGroupName + it.substring(dot)
                                    }
                                    videoInfoList.add(newRootMediaItem)
                                }
                            } else {
                                videoInfoList.add(rootMediaItem)
                            }
                        }
                    }
                    // Audio items come first in the result, followed by video items in variant
                    // order.
                    list.addAll(videoInfoList)
                }

                is HlsMediaPlaylist -> {
                    // A plain media playlist gives at most one item, whose segments resolve
                    // against the source URL.
                    buildMediaItem(nPlaylist, list, sUrl, null, null)
                }

                else -> {
                    return null
                }
            }
            // The success event is logged only when at least one item was built.
            if (list.isNotEmpty()) {
                Analytics.logEvent(Bundle().apply {
                    putString("site", pUrl.getHost())
                    putString("isLink", pUrl)
                }, "parser_m3u8_success")
            }
            return list
        } ?: return null
    }

    /**
     * Returns null for a playlist without segments; otherwise builds one item and also adds it to
     * list when list is not null.
     */
    fun buildMediaItem(
        it: HlsMediaPlaylist,
        list: ArrayList<ParseInfo>?,
        url: String,
        format: Format?,
        mergeInfo: HlsMultivariantPlaylist.Rendition? = null
    ): ParseInfo? {
        if (it.segments.isEmpty()) return null

        val mediaUrlList = ArrayList<String>()
        var duration = 0L
        var sumByte = 0L
        it.segments.forEach { segment ->
            val absoluteUrl = UriUtil.resolve(url, segment.url)
            // Byte-range segments can share one URL, so only the first occurrence is kept;
            // duration and byte lengths are still summed over every segment.
            if (!mediaUrlList.contains(absoluteUrl)) mediaUrlList.add(absoluteUrl)

            duration += segment.durationUs
            // Media3 gives a negative unset length for segments without a byte range, so the sum
            // is only positive when byte ranges are given.
            sumByte += segment.byteRangeLength
        }
        // Initialization segment from the last #EXT-X-MAP tag before the first #EXTINF
        var mapUrl: String? = null
        // The last #EXT-X-MAP before the first #EXTINF wins; for URI="init.mp4",BYTERANGE="..."
        // the text between the first two quotes gives init.mp4, and an unquoted value is used with
        // quotes removed.
        for (tag in it.tags) {
            if (tag.startsWith("#EXTINF")) break
            if (tag.startsWith("#EXT-X-MAP") && tag.contains("URI")) {
                val index = tag.indexOf("URI=")
                // Scanning stops when URI= is absent or has nothing after it.
                if (index == -1 || index + 4 >= tag.length) break
                val value = tag.substring(index + 4).trim()
                val segmentUri = value.split("\"").getOrNull(1)?.trim()
                    ?: value.replace("\"", "")
                mapUrl = UriUtil.resolve(url, segmentUri)
            }
        }
        if (mapUrl != null) {
            // The initialization segment goes first so it precedes every media segment.
            if (!mediaUrlList.contains(mapUrl)) mediaUrlList.add(0, mapUrl)
        }

        // A null format, as with a single media playlist, or a format without an audio sample MIME
        // type is treated as video.
        val isAudio = format != null && format.sampleMimeType?.startsWith("audio/", true) == true
        val result = ParseInfo(url).apply {
            // Segment durations are in microseconds: 30,000,000 becomes 30.0 seconds.
            this.duration = duration * 1.0f / 1000000f
            name = FileNameGenerator.buildFileName(
                when (isAudio) {
                    true -> MediaNameType.AUDIO
                    false -> MediaNameType.VIDEO
                }
            )
            fromUrl = pageUrl
            totalSize = when {
                sumByte > 0L -> sumByte
                else -> {
                    val bitrate = format?.averageBitrate?.takeIf { it > 0 }
                        ?: format?.bitrate?.takeIf { it > 0 }
                        ?: -1
                    // Estimate the size in bytes from bitrate and duration
                    when {
                        format != null && bitrate > 0 -> when {
                            // Bits per second times microseconds divided by 8,000,000 gives bytes:
                            // 2,000,000 bps over 10,000,000 µs is 2,500,000 bytes.
                            duration != 0L -> bitrate * duration / 8000000
                            // The fallback seconds are truncated first: 12.7 s at 1,000,000 bps
                            // gives 12 × 1,000,000 / 8 = 1,500,000 bytes.
                            fallbackDurationSec > 0 -> bitrate * fallbackDurationSec.toLong() * 1000000 / 8000000
                            else -> 0L
                        }

                        else -> 0L
                    }
                }
            }
            this.mediaUrlList = mediaUrlList
            quality = format?.height?.takeIf {
                it > 0
            }?.let {
                (Math.floor(it / 10.0).times(10)).toInt().let {
                    if (it != 0) "${it}p" else ""
                }
            }
            fileType = when (isAudio) {
                // 3 marks audio items and 1 marks video items.
                true -> 3
                false -> 1
            }
            mergeAudioGroupId = mergeInfo?.groupId ?: null
            mergeAudioGroupName = mergeInfo?.name ?: null
            // Reads the headers field as filled in by parseMediaItems.
            headerReferer = headers?.get("Referer")
            isM3u8 = true
            // Only the first segment's key is fetched: its IV goes into extractorName and the key
            // bytes into payload, and a failed or unsuccessful request leaves payload unset.
            val msgSegment = it.segments[0]
            val keyUri = msgSegment.fullSegmentEncryptionKeyUri
            if (!keyUri.isNullOrEmpty()) {
                extractorName = msgSegment.encryptionIV
                try {
                    val full = UriUtil.resolve(url, keyUri)
                    val response =
                        HttpClient.client.newCall(HttpClient.buildRequest(full, null, null, null, null)).execute()
                    response.use { resp ->
                        if (resp.isSuccessful) {
                            payload = resp.body?.bytes()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        list?.add(result)
        return result
    }

    /**
     * uri is the base for relative URLs inside the playlist; every error is reported against
     * sourceUrl, and the file is deleted in every case, including success.
     */
    fun parsePlaylist(uri: Uri, file: File?): HlsPlaylist? {
        val sUrl = sourceUrl
        val pUrl = pageUrl
        return file?.let { cf ->
            try {
                cf.inputStream().use { ist ->
                    HlsPlaylistParser().parse(uri, ist)
                }
            } catch (e: UnrecognizedInputFormatException) {
                MediaFetcher.reportRequestFailure(pUrl.orEmpty(), sUrl, "ParsingM3U8Error: UnrecognizedInputFormatException")
                e.printStackTrace()
                null
            } catch (e: ParserException) {
                MediaFetcher.reportRequestFailure(pUrl.orEmpty(), sUrl, "ParsingM3U8Error: ParserException")
                e.printStackTrace()
                null
            } catch (e: Exception) {
                MediaFetcher.reportRequestFailure(pUrl.orEmpty(), sUrl, "ParsingM3U8Error: ${e.message}")
                e.printStackTrace()
                null
            } finally {
                cf.delete()
            }
        }
    }

    /**
     * Returns the downloaded file or null; a failure whose message mentions a timeout is retried
     * once, since the retry passes isRetry as true.
     */
    private fun downloadM3u8(url: String, from: String, isRetry: Boolean = false): File? {
        val sUrl = sourceUrl
        val pUrl = pageUrl
        val tpQuery = headers
        return runCatching {
            val nHeader = HashMap<String, String>()
            // Null keys and values become empty strings. Cookie example: with page host a and
            // source host b, a request to host c is sent without the Cookie header.
            tpQuery?.forEach { (key, value) ->
                val nKey = key ?: ""
                // Range is dropped so the whole playlist is fetched, and the page's cookies go to
                // no host but the page's and the playlist's own.
                if (!nKey.equals("range", true) &&
                    !(nKey.equals("cookie", true) && url.getHost() != sUrl.getHost() && url.getHost() != pUrl.getHost())) {
                    nHeader[nKey] = value ?: ""
                }
            }
            val (response, responseBody) = MediaFetcher.fetchResponse(nHeader, url).let { it to it.body() }
            val byteStream = when (response.isSuccessful) {
                true -> {
                    // This return leaves downloadM3u8 itself, because runCatching is inline.
                    responseBody?.byteStream() ?: run {
                        MediaFetcher.reportRequestFailure(pUrl.orEmpty(), sUrl, "Fail($from): ByteStreamFail")
                        return null
                    }
                }
                false -> {
                    MediaFetcher.reportRequestFailure(pUrl.orEmpty(), sUrl, "Fail($from): httpCode: ${response.code()}")
                    response.errorBody()?.close()
                    return null
                }
            }
            // A random file name in the hls cache directory keeps concurrent downloads apart; a
            // null App.instance throws here and is handled by onFailure.
            val dirPath = FileUtils.getCacheDirectory(App.instance!!, "hls").absolutePath
            val storeFile = File(dirPath + "/" + UUID.randomUUID().toString().replace("-", ""))
            storeFile.createNewFile()
            // Both streams are closed once the body is fully copied.
            FileOutputStream(storeFile.absolutePath).use { outputStream ->
                byteStream.use { it.copyTo(outputStream) }
            }
            AppLog.debug("M3U8ParserRequest", "file path: ${storeFile.absolutePath}")
            File(storeFile.absolutePath)
        }.onFailure { throwable ->
            MediaFetcher.reportRequestFailure(pUrl.orEmpty(), sUrl, "CatchError($from),isRetry(${!isRetry.not()}): ${throwable.message}")
            // The return inside onFailure makes the retry's result the result of the outer call.
            if (!isRetry && throwable.message?.contains("timeout", true) == true) {
                return downloadM3u8(url, from, true)
            }
        }.getOrNull()
    }

}
