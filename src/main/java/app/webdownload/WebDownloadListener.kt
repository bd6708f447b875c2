/*
 * Handles WebView download requests by logging the event, then working out a file name, a mime
 * type and a numeric file type. It then shows an InfoView dialog whose confirm action is a
 * DownloadStartAction. The name and mime type sit in Ref holders, which that action reads only
 * when it runs. The name comes from the Content-Disposition header when possible, else from the
 * URL's last segment, else from a random UUID. Any earlier dialog kept in webViewState is
 * dismissed first, and the new one is stored there.
 */
package app.webdownload

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import app.util3.EventAgent
import app.download2.InfoView
import app.sharing.SharingStartedImpl
import logging.Logger2
import app.util3.FormatUtils
import app.util3.MimeTypes
import app.util3.UrlClassifier
import java.io.File
import java.io.UnsupportedEncodingException
import java.util.UUID
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

class WebDownloadListener(
    private val webView: BaseWebView,
    private val context: Context,
) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        try {
            Logger2.d { "DownloadStartMessage(urlStr=$url, userAgent=$userAgent, contentDisposition=$contentDisposition, mimeType=$mimetype, contentLength=$contentLength)" }

            val startBundle = Bundle()
            // A null mimetype is treated as empty.
            val mimetype = mimetype.orEmpty()
            // The "site" key carries the raw mime type, which is also what DownloadStartAction
            // receives as its site.
            startBundle.putString("site", mimetype)
            EventAgent.logEventWithBundle(startBundle, "web_download_start")

            val newMimeType = Ref.ObjectRef<String>()
            newMimeType.element = mimetype
            val fileName = Ref.ObjectRef<String>()
            // The size text is formatted from the reported contentLength with two decimals.
            val sizeStr = FormatUtils.formatBytes(contentLength, "%.2f")

            // The header is parsed only when present. A parsed name replaces the server's mime
            // type with one derived from that name.
            if (contentDisposition != null && (mimetype.lowercase().startsWith("application")
                || mimetype.lowercase().startsWith("video"))
            ) {
                // Take the file name from the Content-Disposition header
                val startIndex = contentDisposition.indexOf("filename=\"")
                // Example: for attachment; filename="clip.mp4", startIndex is 12, the name starts
                // at 22, and the last quote is at 30, giving clip.mp4.
                if (startIndex >= 0) {
                    val endIndex = contentDisposition.lastIndexOf("\"")
                    // Requiring the last quote beyond startIndex + 10 rejects an empty quoted name
                    // such as filename="".
                    if (endIndex > startIndex + 10) {
                        fileName.element =
                            lastPathSegment(contentDisposition.substring(startIndex + 10, endIndex))
                        Logger2.d { "WebParentTag::WebView:: initBaseView: fileName: ${fileName.element}" }

                        // From here the mime type follows the name's extension rather than what
                        // the server sent, and that drives fileType below.
                        val currentMimeType = MimeTypes.getMimeType(fileName.element)
                        newMimeType.element = currentMimeType

                        val parseBundle = Bundle()
                        parseBundle.putString("site", currentMimeType)
                        EventAgent.logEventWithBundle(parseBundle, "web_download_parse")
                    }
                }
            }

            // 1 = video, 2 = image, 3 = audio, 4 = other
            val fileType: Int = when {
                // Mime prefixes are checked first; the URL's extension is the fallback only when
                // the prefix is not video, audio or image.
                newMimeType.element.lowercase().startsWith("video") -> {
                    1
                }
                newMimeType.element.lowercase().startsWith("audio") -> {
                    3
                }
                newMimeType.element.lowercase().startsWith("image") -> {
                    2
                }
                else -> {
                    // This extension comes from the URL, not from any name parsed from the header.
                    val extension = MimeTypeMap.getFileExtensionFromUrl(url)
                    if (MimeTypes.isAudioFile(extension)) {
                        3
                    } else if (MimeTypes.isImageFile(extension)) {
                        2
                    } else if (MimeTypes.isVideoFile(extension)) {
                        1
                    } else {
                        4
                    }
                }
            }

            if (fileName.element.isNullOrEmpty()) {
                try {
                    // Takes the text between the URL's last slash and last dot, then appends the
                    // extension MimeTypeMap finds. Example: a/b/clip.mp4 gives clip, then
                    // clip.mp4. If the last dot comes before the last slash, or url is null, the
                    // call throws and the catch below handles it.
                    val indexStart = url!!.lastIndexOf("/")
                    val indexEnd = url.lastIndexOf(".")
                    fileName.element = url.substring(indexStart + 1, indexEnd)
                    if (fileName.element.isNotEmpty()) {
                        fileName.element += "." + MimeTypeMap.getFileExtensionFromUrl(url)
                    }
                } catch (e: Exception) {
                    // Resetting to null sends the next block to the UUID fallback.
                    fileName.element = null
                    e.printStackTrace()
                }
            }
            if (fileName.element.isNullOrEmpty()) {
                val uuid = UUID.randomUUID().toString()
                // Removing the hyphens from a random UUID leaves 32 hex characters. The extension
                // follows fileType; for type 4 it is whatever MimeTypeMap finds in the URL.
                fileName.element = Pattern.compile("-").matcher(uuid).replaceAll("")
                fileName.element += ("." + when (fileType) {
                    1 -> "mp4"
                    3 -> "mp3"
                    2 -> "jpg"
                    else -> MimeTypeMap.getFileExtensionFromUrl(url)
                })
            }

            val context = context
            //避免连续点击下载地址，出现好多Dialog
            webView.webViewState?.dismissSafely()
            //初始化info view
            val show = InfoView(
                context,
                UrlClassifier.extractHost(webView.curUrlDataCache?.url),
                DownloadStartAction(webView, url, mimetype, fileName, newMimeType, fileType, context)
            )

            val fileExt: String = fileName.element
            var ext: String?
            if (TextUtils.isEmpty(fileExt)) {
                // ext becomes the text after the last dot only when that dot comes after the last
                // path separator, and empty otherwise. Example: clip.mp4 gives .mp4, while a name
                // without a dot gives just a dot.
                ext = fileExt
            } else {
                val startIndex = fileExt.lastIndexOf(".")
                val endIndex = fileExt.lastIndexOf(File.separator)
                if (startIndex != -1 && endIndex < startIndex) {
                    ext = fileExt.substring(startIndex + 1)
                } else {
                    ext = ""
                }
            }
            ext = ".$ext"
            show.bindContent(SharingStartedImpl.getFileBaseName(fileName.element), ext, sizeStr)
            show.showSafely()
            // Kept here so the next download request can dismiss this dialog.
            webView.webViewState = show
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps the text after the last / or \; a bare . or .. becomes empty, so the later fallbacks
     * choose the name. Example: ../dir\x.mp4 gives x.mp4.
     */
    private fun lastPathSegment(name: String): String {
        val segment = name.substring(maxOf(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1)
        return if (segment == "." || segment == "..") "" else segment
    }
}
