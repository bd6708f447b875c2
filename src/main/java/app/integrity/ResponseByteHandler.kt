/*
 * Finishes the leading-bytes probe started by MediaFetcher.fetchFileHeader: it identifies the file
 * by matching its first bytes against the cached signature table and reports a ParseInfo, or fails
 * the ParseCallback. contentType and requestContentLen come from the earlier header response,
 * while responseContentType is this range reply's own type. A text/plain reply is treated as
 * holding the real link and restarts the probe on it. A 416 for audio or video is accepted without
 * bytes, and any other non-success code is sent to the failure form.
 */
package app.integrity

import app.downloader.parse.ParseInfo
import app.media3.FileNameGenerator
import app.mime.MimeSignCache
import app.util3.UrlClassifier
import free.video.downloader.converter.music.data.FileMimeTypeBean
import free.video.downloader.converter.music.util.MediaNameType
import kotlinx.coroutines.CoroutineScope
import logging.Logger2
import okhttp3.ResponseBody
import retrofit2.Response
import stream.StreamType
import video.download.parse.ParseCallback

fun handleResponseBytes(
    scopeProvider: CoroutineScope,
    httpResponse: Response<ResponseBody>,
    mediaUrl: String,
    referrer: String,
    headers: HashMap<String, String>,
    callback: ParseCallback,
    requestContentLen: Long,
    contentType: String?
) {
    val raw = httpResponse.raw()
    val code = raw.code
    val responseContentType = raw.headers["Content-Type"]
    val fileHeader = httpResponse.body()
    var info: ParseInfo? = null

    val isVideoType = MediaFetcher.isVideoType(contentType)
    val isAudioType = MediaFetcher.isAudioType(contentType)
    // Video maps to 1, audio to 3, anything else to 2; only the 416 path uses it.
    val replaceFileType = if (isVideoType) 1 else if (isAudioType) 3 else 2

    // A text/plain body may hold the real media link; the file header is then fetched from that link.
    if (raw.isSuccessful) {
        if (responseContentType != null && responseContentType.startsWith("text/plain", false) && UrlClassifier.isMediaMimeUrl(mediaUrl)) {
            var body: String? = null
            try {
                // string() reads the whole body; the returned text is passed on unchanged as the
                // next sourceUrl.
                body = fileHeader?.string()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (body != null) {
                MediaFetcher.fetchFileHeader(requestContentLen, referrer, body, contentType, headers, callback)
                return
            }
        }
    }

    if (raw.isSuccessful) {
        // A body read error is reported and leaves bytesArr null, which ends in onFailure.
        var bytesArr: ByteArray? = null
        if (fileHeader != null) {
            try {
                bytesArr = fileHeader.bytes()
            } catch (e3: Exception) {
                MediaFetcher.reportDownloadFailure(referrer, mediaUrl, contentType, "ResponseBodyByteError: " + e3.message)
            }
        }
        if (bytesArr != null) {
            val bLen = bytesArr.size
            Logger2.post(ByteTransformMessage(bLen))

            var finalBytes = bytesArr
            // 0..128 is inclusive, so at most 129 bytes are kept, matching the bytes=0-128 range
            // request.
            if (bLen > 128) {
                finalBytes = bytesArr.sliceArray(0..128)
            }
            Logger2.post(BytesDumpMessage(finalBytes, 1))

            // %02x turns each byte, negatives included, into two lowercase hex digits, so byte
            // offset n starts at character 2n.
            val hexContent = finalBytes.joinToString("", transform = { "%02x".format(it) })
            Logger2.post(HexStrMessage(hexContent, 0))
            Logger2.post(PinUrlMessage(contentType, 0))

            // Each sign is "byteOffset,hexSignature"; the first match wins.
            val strLength = hexContent.length
            val map = MimeSignCache.signs
            var fileMimeTypeBean: FileMimeTypeBean? = null
            if (map != null) {
                // Precondition: each sign has a numeric offset, a comma and a hex signature.
                // Example: 2,abcd compares characters 4 to 8 and is skipped when the hex text is
                // shorter than 8.
                search@ for ((fileType, signs) in map) {
                    for (signText in signs.signs) {
                        val list = signText.split(",")
                        val first = Integer.parseInt(list[0])
                        val second = list[1]
                        if (strLength >= second.length + (first * 2)) {
                            val substring = hexContent.substring(first * 2, (first * 2) + second.length)
                            if (substring.equals(second, true)) {
                                fileMimeTypeBean = FileMimeTypeBean(fileType, signs.mime)
                                break@search
                            }
                        }
                    }
                }
            }

            if (fileMimeTypeBean != null) {
                // The response's own request URL is used, which after redirects can differ from
                // mediaUrl.
                val parseInfo = ParseInfo(raw.request.url.toString())
                parseInfo.mimeType = fileMimeTypeBean.mimeType
                parseInfo.name = FileNameGenerator.buildFileName(extension = fileMimeTypeBean.suffix)
                parseInfo.mediaUrlList.add(parseInfo.sourceUrl)
                parseInfo.createTime = System.currentTimeMillis()
                parseInfo.fromUrl = referrer
                // Size comes from the earlier content-length, not from this range reply.
                parseInfo.totalSize = requestContentLen
                parseInfo.headerMap = headers
                parseInfo.dataSource = "common==${UrlClassifier.extractHost(referrer)}"
                info = parseInfo
            } else {
                // No sign matched, so the hex dump goes into the report.
                MediaFetcher.reportDownloadFailure(referrer, mediaUrl, contentType, "NotMatchLocalJson: $hexContent")
                info = null
            }
        } else {
            info = null
        }
    } else if (code == 416 && (isVideoType || isAudioType)) {
        val mediaParseInfo = ParseInfo(mediaUrl)
        mediaParseInfo.mimeType = contentType
        mediaParseInfo.name = FileNameGenerator.buildFileName(if (MediaFetcher.isVideoType(contentType)) MediaNameType.VIDEO else MediaNameType.AUDIO)
        mediaParseInfo.mediaUrlList.add(mediaParseInfo.sourceUrl)
        mediaParseInfo.createTime = System.currentTimeMillis()
        mediaParseInfo.fileType = replaceFileType
        mediaParseInfo.fromUrl = referrer
        mediaParseInfo.totalSize = requestContentLen
        mediaParseInfo.headerMap = headers
        mediaParseInfo.dataSource = "common==${UrlClassifier.extractHost(referrer)}"
        info = mediaParseInfo
    } else {
        MediaFetcher.reportDownloadFailure(referrer, mediaUrl, contentType, "UnknownHttpCode: $code")
        info = null
    }
    // Every path that did not return early ends in exactly one of these two calls.
    if (info != null) {
        callback.onResult(false, StreamType.OTHERS, info, mimeType = info.mimeType.orEmpty())
    } else {
        UrlClassifier.extractHost(referrer)
        callback.onFailure()
    }
}
