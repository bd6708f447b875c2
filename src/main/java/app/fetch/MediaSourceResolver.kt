/*
 * Turns a DASH manifest URL into download entries for the video and audio tracks it lists. resolve
 * fills in missing Referer, Cookie and User-Agent headers and writes the completed map back into
 * headers before it runs parseDashManifest, so calling resolve first is what lets those defaults
 * reach the manifest request and each entry's Referer. parseDashManifest fetches and parses the
 * manifest and builds one entry per multi-segment video representation in the first period, plus
 * one for the first usable audio representation, which it links to every video entry. Failures
 * make resolve return null, unless strictErrors is set and the manifest URL is reported expired or
 * broken.
 */
package app.fetch

import android.net.Uri
import android.webkit.CookieManager
import app.downloader.parse.ParseInfo
import free.video.downloader.converter.music.util.MediaNameType
import free.video.downloader.converter.music.web.parsecommon.parse.UrlBrokenException
import free.video.downloader.converter.music.web.parsecommon.parse.UrlExpiredException
import app.media3.FileNameGenerator
import app.integrity.MediaFetcher
import app.util3.EventAgent
import app.util3.UrlClassifier
import java.io.InputStream
import java.util.UUID
import java.util.regex.Pattern
import androidx.media3.common.util.UriUtil
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.dash.manifest.Representation
import logging.Logger2

class MediaSourceResolver(
    private val sourceUrl: String,
    private val pageUrl: String?,
    private var headers: Map<String?, String?>? = null,
    private val strictErrors: Boolean = false
) {
    fun resolve(): ArrayList<ParseInfo>? {
        val pageUrl = pageUrl
        // Works on a copy, so the map passed to the constructor is left as it was; Referer, Cookie
        // and User-Agent are each filled only when absent or blank.
        val apply = headers?.toMutableMap() ?: LinkedHashMap()
        val referer = apply["Referer"]
        if (referer == null || referer.isBlank()) {
            // When pageUrl is null the key is set to null, which parseDashManifest later forwards
            // as an empty string.
            apply["Referer"] = pageUrl
        }
        val cookie = apply["Cookie"]
        if (cookie == null || cookie.isBlank()) {
            val host = UrlClassifier.extractHost(pageUrl)
            if (host != null) {
                // The cookie is looked up for the https origin of the page host, whatever scheme
                // the page URL used.
                val origin = "https://$host/"
                val cookieValue = try {
                    CookieManager.getInstance().getCookie(origin)
                } catch (e: Exception) {
                    // A failure reading WebView cookies is recorded, and the request goes on
                    // without a cookie.
                    EventAgent.recordError(e, null)
                    null
                }
                if (cookieValue != null && !cookieValue.isBlank()) {
                    apply["Cookie"] = cookieValue
                }
            }
        }
        val ua = apply["User-Agent"]
        if (ua == null || ua.isBlank()) {
            apply["User-Agent"] = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
        }
        // parseDashManifest reads this field both to build request headers and to set each entry's
        // headerReferer.
        headers = apply
        return try {
            parseDashManifest()
        } catch (e: Throwable) {
            // These two exception types escape only in strict mode; every other throwable, and
            // these two when strictErrors is off, ends in null.
            if (strictErrors && (e is UrlExpiredException || e is UrlBrokenException)) {
                throw e
            }
            if (Logger2.root.isLoggable(6)) {
                // The message is set by the first tree that accepts level 6, but every tree is
                // handed the log call, so trees before that one receive a null message.
                var message: String? = null
                for (tree in Logger2.trees) {
                    if (message == null && tree.isLoggable(6)) {
                        message = "execute exception"
                    }
                    tree.log(6, message, e)
                }
            }
            // Null marks a thrown failure; parseDashManifest reports its own handled failures,
            // such as a parse error, as an empty list instead.
            return null
        }
    }

    // Builds one entry per video representation and attaches the first usable audio track to each of them.
    fun parseDashManifest(): ArrayList<ParseInfo> {
        val result = ArrayList<ParseInfo>()
        val pageUrl = pageUrl
        val sourceUrl = sourceUrl
        val forwarded = HashMap<String, String>()
        // Null keys and values become empty strings, and Range is dropped in any letter case so
        // the manifest is requested from its start.
        headers?.let { source ->
            for ((rawKey, rawValue) in source) {
                val key = rawKey ?: ""
                val value = rawValue ?: ""
                if (!key.equals("range", ignoreCase = true)) {
                    forwarded[key] = value
                }
            }
        }
        val probe = MediaFetcher.fetchResponse(forwarded, sourceUrl)
        val metadata = probe.raw()
        // The finally block closes the body and error body on every exit, including the early
        // returns and thrown exceptions below.
        try {
        if (metadata.isSuccessful) {
            // A missing body or stream gives an empty list, not an error.
            val body = probe.body() ?: return result
            val stream: InputStream = body.byteStream() ?: return result
            val manifest: DashManifest = try {
                // The manifest URL is the base URI, so relative addresses inside the manifest
                // resolve against it.
                DashManifestParser().parse(Uri.parse(sourceUrl), stream)
            } catch (e: Throwable) {
                if (Logger2.root.isLoggable(6)) {
                    var message: String? = null
                    for (tree in Logger2.trees) {
                        if (message == null && tree.isLoggable(6)) {
                            message = "dash file parse error"
                        }
                        tree.log(6, message, e)
                    }
                }
                return result
            }
            // Returning an empty list means the caller sees no tracks rather than an error.
            if (manifest.dynamic) {
                Logger2.d { "dynamic dash manifest is not supported" }
                return result
            }
            val durationMs = manifest.durationMs
            // Only the first period is read; tracks in later periods are not turned into entries.
            val period0 = manifest.getPeriod(0)
            val adaptationSets = period0.adaptationSets
            var primaryAudioInfo: ParseInfo? = null
            for (set in adaptationSets) {
                val trackType = set.type
                val representations = set.representations
                when {
                    // Type 2 sets are handled as video: every multi-segment representation in them
                    // becomes its own entry.
                    trackType == 2 -> {
                        for (representation in representations) {
                            // Single-segment representations, and any without a first base URL,
                            // are skipped.
                            if (representation !is Representation.SingleSegmentRepresentation && representation is Representation.MultiSegmentRepresentation) {
                                val representationBases = representation.baseUrls
                                val base = representation
                                val baseUrlEntry = representationBases.getOrNull(0) ?: continue
                                val baseUrl = baseUrlEntry.url ?: continue
                                val segments = ArrayList<String>()
                                val rangeInfo = representation.initializationUri
                                if (rangeInfo != null) {
                                    val initUrl = rangeInfo.resolveUriString(baseUrl)
                                    if (initUrl != null) {
                                        segments.add(initUrl)
                                    }
                                }
                                // Segment indexes run from the first segment number for the count derived from the
                                // duration times 1000. The init URL, when present, comes first.
                                val segmentCount = base.getSegmentCount(durationMs * 1_000L)
                                // With firstSegmentNum 5 and a count of 3, indexes 5, 6 and 7 are
                                // added after the init URL.
                                var segmentIndex = base.firstSegmentNum
                                while (segmentIndex < base.firstSegmentNum + segmentCount) {
                                    // Each segment address is resolved against the
                                    // representation's first base URL, so relative templates
                                    // become absolute.
                                    segments.add(
                                        UriUtil.resolve(
                                            baseUrl,
                                            base.getSegmentUrl(segmentIndex).resolveUriString(baseUrl)
                                        )
                                    )
                                    segmentIndex++
                                }
                                val format = representation.format
                                // Height is floored to a multiple of ten: 1080 stays 1080p, 725
                                // becomes 720p, and a zero height gives an empty label.
                                val qualityCode = (Math.floor(format.height / 10.0) * 10).toInt()
                                val qualityLabel = if (qualityCode == 0) "" else "${qualityCode}p"
                                val mimeType = format.containerMimeType ?: format.sampleMimeType ?: "video/mp4"
                                // The random UUID with its hyphens removed makes each filePath
                                // unique, even though every entry shares the same sourceUrl.
                                val taskId = Pattern.compile("-").matcher(UUID.randomUUID().toString()).replaceAll("")
                                val filePath = "$sourceUrl#/mediatool/$taskId"
                                // When averageBitrate is not positive, bitrate is used instead.
                                val bitrate = if (format.averageBitrate > 0) format.averageBitrate else format.bitrate
                                // Turns milliseconds and bits per second into bytes: 60000 ms at
                                // 2000000 bps gives 60000 × 2000000 × 1000 / 8000000 = 15000000
                                // bytes, and the math stays in Long because durationMs is a Long.
                                val estimatedBytes = durationMs * bitrate * 1_000L / 8_000_000
                                val info = ParseInfo(filePath)
                                info.name = FileNameGenerator.buildFileName(MediaNameType.VIDEO)
                                info.quality = qualityLabel
                                info.mimeType = mimeType
                                info.fromUrl = pageUrl
                                info.totalSize = estimatedBytes
                                // Duration is stored in seconds, so 90500 ms becomes 90.5.
                                info.duration = durationMs / 1_000.0f
                                info.mediaUrlList = segments
                                // The label is "common==" followed by the page host, which becomes
                                // the text null when no host can be extracted.
                                info.dataSource = "common==" + UrlClassifier.extractHost(pageUrl)
                                info.headerReferer = headers?.get("Referer")
                                info.isDash = true
                                // Video entries are marked with fileType 1 and the audio entry
                                // with 3.
                                info.fileType = 1
                                result.add(info)
                            }
                        }
                    }
                    // The null check means only the first audio set that yields a usable
                    // representation is used; later audio sets are passed over.
                    trackType == 1 && primaryAudioInfo == null -> {
                        for (representation in representations) {
                            if (representation !is Representation.SingleSegmentRepresentation && representation is Representation.MultiSegmentRepresentation) {
                                val representationBases = representation.baseUrls
                                val base = representation
                                val baseUrl = representationBases.getOrNull(0)?.url ?: continue
                                val segments = ArrayList<String>()
                                val rangeInfo = representation.initializationUri
                                if (rangeInfo != null) {
                                    val initUrl = rangeInfo.resolveUriString(baseUrl)
                                    if (initUrl != null) {
                                        segments.add(initUrl)
                                    }
                                }
                                val segmentCount = base.getSegmentCount(durationMs * 1_000L)
                                var segmentIndex = base.firstSegmentNum
                                while (segmentIndex < base.firstSegmentNum + segmentCount) {
                                    segments.add(
                                        UriUtil.resolve(
                                            baseUrl,
                                            base.getSegmentUrl(segmentIndex).resolveUriString(baseUrl)
                                        )
                                    )
                                    segmentIndex++
                                }
                                val format = representation.format
                                // Falls back to audio/mp4 when the format names neither a
                                // container nor a sample type.
                                val mimeType = format.containerMimeType ?: format.sampleMimeType ?: "audio/mp4"
                                val bitrate = if (format.averageBitrate > 0) format.averageBitrate else format.bitrate
                                val estimatedBytes = durationMs * bitrate * 1_000L / 8_000_000
                                val uuidValue = UUID.randomUUID().toString()
                                val taskId = Pattern.compile("-").matcher(uuidValue).replaceAll("")
                                val filePath = "$sourceUrl#/mediatool/$taskId"
                                val audioInfo = ParseInfo(filePath)
                                audioInfo.name = FileNameGenerator.buildFileName(MediaNameType.AUDIO)
                                audioInfo.mimeType = mimeType
                                audioInfo.fromUrl = pageUrl
                                audioInfo.duration = durationMs / 1_000.0f
                                audioInfo.mediaUrlList = segments
                                audioInfo.totalSize = estimatedBytes
                                audioInfo.isDash = true
                                audioInfo.isAudioTag = true
                                audioInfo.fileType = 3
                                audioInfo.headerReferer = headers?.get("Referer")
                                primaryAudioInfo = audioInfo
                                // Stopping at the first usable representation leaves any other
                                // bitrates in this set out of the result.
                                break
                            }
                        }
                    }
                }
            }
            // Linking runs after the loop, so video sets that come after the audio set in the
            // manifest are linked too; all video entries share one audio object, which is appended
            // last.
            if (primaryAudioInfo != null) {
                for (item in result) {
                    item.mergeAudioInfo = primaryAudioInfo
                }
                result.add(primaryAudioInfo)
            }
        } else if (strictErrors) {
            val code = metadata.code
            // Reached only in strict mode: 403, 410 and 472 are reported as expired, any other
            // failing status as broken, and the status is kept on the exception.
            if (code == 403 || code == 410 || code == 472) {
                val urlExpired = UrlExpiredException("sourceUrl expired: $sourceUrl")
                urlExpired.code = code
                throw urlExpired
            } else {
                val urlBroken = UrlBrokenException("sourceUrl broken: $sourceUrl")
                urlBroken.code = code
                throw urlBroken
            }
        }
        } finally {
            // Closing both covers whichever one the response carries.
            probe.body()?.close()
            probe.errorBody()?.close()
        }
        // A failed status outside strict mode also reaches here, with an empty list.
        return result
    }
}
