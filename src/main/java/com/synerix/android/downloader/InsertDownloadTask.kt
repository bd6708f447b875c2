/*
 * Turns parsed media info into a running download and its stored records. It builds a random file
 * name under the given directory and starts one of two downloads through the Aria downloader: a
 * plain download when there is exactly one media URL, or an M3U8 download otherwise. Either way it
 * can also start a separate audio task. If a task id is returned, it adds a NovaTask (with an
 * optional audio subtask) to the shared list and inserts one or two MediaInfo rows; otherwise it
 * reports a failure. The finally block always removes the pending entry for parseInfo, even on
 * exceptions or cancellation.
 */
package com.synerix.android.downloader

import app.downloader.parse.ParseInfo
import app.download.db.MediaInfo
import app.download.analytics.DownloadEventReporter
import app.util3.EventAgent
import com.arialyy.aria.core.AriaConfig
import com.arialyy.aria.core.download.m3u8.M3U8VodOption
import com.synerix.android.downloader.bean.DownloadStatsBean
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.downloader.db.task.NovaTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import download.tasks.M3u8MergeHandler
import tasks.VodTsUrlConvert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import logging.Logger2
import android.webkit.MimeTypeMap
import java.io.File
import java.util.UUID
import java.util.regex.Pattern

/**
 * The file argument is the directory that receives the generated file name, and audioParseInfo is
 * optional. The bean supplies the channel, link type and mode fields that are copied into each
 * task and into the failure events.
 */
class InsertDownloadTask(
    private val parseInfo: ParseInfo,
    private val file: File,
    private val audioParseInfo: ParseInfo?,
    private val bean: DownloadStatsBean
) {
    /**
     * Makes one pass through every step. It is suspend only because of the withContext call in the
     * finally block.
     */
    suspend fun run() {
        // This is a val with deferred assignment, set exactly once on each branch below. It is
        // later stored as isCachedVideo on the task and as isCached on the main database row.
        @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
        val infoIsVideo: Boolean

        try {
            // If applicationContext is null, the !! throws. The catch below then reports the
            // failure and records it.
            val mediaInfoDao = MediaInfoDatabase.getInstance(NovaDownloader.applicationContext!!).getMediaInfoDao()

            // -1 means "not created". infoTaskId is tested against it before anything is saved,
            // and audioTaskId decides whether an audio subtask and audio row exist.
            var infoTaskId = -1L
            var audioTaskId = -1L
            var audioSourceUrl = ""

            val requestUrl = parseInfo.fromUrl
            val refererUrl = parseInfo.headerReferer
            val userAgent = parseInfo.headerUserAgent
            val headerMap = parseInfo.headerMap
            val httpOption = NovaDownloader.injectHttpOption(requestUrl, refererUrl, userAgent, headerMap)

            // One timestamp is shared by the task, the audio subtask and both database rows.
            val startTime = System.currentTimeMillis()

            // A URL ending in "clip.mp4" gives "mp4". A playlist URL ending in ".m3u8" contains
            // "m3u" and is rejected, as are a null or empty result, so the extension falls back to
            // parseInfo.getFileExtension().
            val extension = MimeTypeMap.getFileExtensionFromUrl(parseInfo.sourceUrl).takeIf {
                it.isNullOrEmpty().not() && it.contains("m3u").not()
            } ?: parseInfo.getFileExtension()

            // The UUID with its four hyphens removed leaves 32 hex characters, so the name looks
            // like "<32 hex>.mp4". Every run gets a new name inside the same directory.
            val page = Pattern.compile("-").matcher(
                UUID.randomUUID().toString()
            ).replaceAll("").plus(".$extension")
            val targetDestFile = File(file, page)

            val useHeadRequest = AriaConfig.getInstance().dConfig.isUseHeadRequest
            Logger2.eventSink.send {
                "target file: $targetDestFile, extension: $extension, useHeadRequest: $useHeadRequest"
            }
            // Only a list of exactly one URL takes the plain path. An empty list or several URLs
            // go to the M3U8 path, which downloads parseInfo.sourceUrl instead.
            if (parseInfo.mediaUrlList.size == 1) {
                val infoUrl = parseInfo.mediaUrlList[0]
                // The flag is true only when fileType equals 1.
                infoIsVideo = (parseInfo.fileType == 1)

                // Each step is null-safe, so a null downloader or a null from any builder call
                // yields -1.
                infoTaskId = (NovaDownloader.invokeAriaDownload())
                    ?.load(infoUrl)
                    ?.option(httpOption)
                    ?.setFilePath(targetDestFile.absolutePath)
                    ?.create()
                    ?: -1


                // The audio download is created independently of the main one. A null result
                // leaves audioTaskId at -1 and audioSourceUrl empty.
                NovaDownloader.createMergeAudioTask(audioParseInfo, file)?.let { audioTaskIdInfo ->
                    audioTaskId = audioTaskIdInfo.audioTaskId
                    audioSourceUrl = audioTaskIdInfo.sourceUrl
                }
                Logger2.eventSink.send {
                    "taskId: $infoTaskId, audioTaskId: $audioTaskId, url: ${parseInfo.sourceUrl}, file: $targetDestFile"
                }
            } else {
                val option = M3U8VodOption()
                // With the default conversion off, segment URLs are rewritten by VodTsUrlConvert
                // and the final merge goes through M3u8MergeHandler, both built from the same
                // parseInfo.
                option.setUseDefConvert(false)
                option.setVodTsUrlConvert(VodTsUrlConvert(parseInfo))
                // A file size is passed only when it is known to be positive; a total of 0 leaves
                // the option unset.
                if (parseInfo.totalSize > 0) {
                    option.setFileSize(parseInfo.totalSize)
                }
                option.setMergeHandler(M3u8MergeHandler(parseInfo))

                // Without separate audio, failed segments are ignored and the result counts as
                // video. With separate audio, the flag is false and an event is logged.
                if (audioParseInfo == null) {
                    option.ignoreFailureTs()
                    infoIsVideo = true
                } else {
                    infoIsVideo = false
                    EventAgent.logMessage("play_caching_m3u8_dash_type")
                }

                infoTaskId = (NovaDownloader.invokeAriaDownload())
                    ?.load(parseInfo.sourceUrl)
                    ?.setFilePath(targetDestFile.absolutePath)
                    ?.option(httpOption)
                    ?.m3u8VodOption(option)
                    ?.create()
                    ?: -1

                NovaDownloader.createMergeAudioTask(audioParseInfo, file)?.let { audioTaskIdInfo ->
                    audioTaskId = audioTaskIdInfo.audioTaskId
                    audioSourceUrl = audioTaskIdInfo.sourceUrl
                }

                Logger2.eventSink.send {
                    "m3u8 taskId: $infoTaskId, audioTaskId: $audioTaskId, url: ${parseInfo.sourceUrl}"
                }

            }

            // No task is added and no row is inserted; only the failure event is sent.
            if (infoTaskId == -1L) {
                Logger2.eventSink.send { "taskId == -1L" }

                DownloadEventReporter.sendDownloadFailEvents(
                    staticQuality = parseInfo.qualityLabel,
                    fromUrl = parseInfo.fromUrl,
                    dataSource = parseInfo.dataSource,
                    errorMsg = "taskId == -1L",
                    eventBean = bean
                )
            } else {
                DownloadEventReporter.reportDownloadStart(parseInfo.fromUrl, parseInfo.dataSource)

                val link = parseInfo.fromUrl
                // Falls back to an empty string when the media list is empty, which is possible on
                // the M3U8 path.
                val googleVideo : String = parseInfo.mediaUrlList.firstOrNull() ?: ""

                DownloadEventReporter.reportGoogleVideoStart(link, googleVideo)


                // Mirrors parseInfo and bean into the in-memory task. targetSavePath starts as
                // null.
                val task = NovaTask().apply {
                    this.taskId = infoTaskId
                    this.mediaUrlList = parseInfo.mediaUrlList.toMutableList()
                    this.sourceUrl = parseInfo.sourceUrl
                    this.fromUrl = parseInfo.fromUrl
                    this.duration = parseInfo.duration
                    this.thumbnailUrl = parseInfo.thumbnailUrl ?: ""
                    this.downloadStartTime = startTime
                    this.totalSize = parseInfo.totalSize

                    // The same file type value is computed again for the database row below, from
                    // the same three inputs.
                    this.fileType =
                        NovaDownloader.getFileType(parseInfo.fileType, page, parseInfo.mimeType)

                    this.name = parseInfo.name
                    this.headerUserAgent = parseInfo.headerUserAgent
                    this.headerReferer = parseInfo.headerReferer
                    this.headerMap = parseInfo.headerMap
                    this.dataSource = parseInfo.dataSource
                    this.mimeType = parseInfo.mimeType
                    this.targetSavePath = null

                    this.staticQuality = parseInfo.qualityLabel

                    this.fromChannel = bean.fromChannel
                    this.linkType = bean.linkType
                    this.isDownloadDirectly = bean.isDirected
                    this.mode = bean.mode
                    this.isFromClick = bean.isFromClick
                    this.linkChannel = bean.linkChannel
                    this.encryptKey = parseInfo.payload
                    this.encryptionIV = parseInfo.extractorName

                    this.width = parseInfo.width
                    this.height = parseInfo.height
                    this.isM3u8 = parseInfo.isM3u8
                    this.isDash = parseInfo.isDash
                    this.extractorSource = parseInfo.extractorSource
                    this.quality = parseInfo.quality
                    this.isCachedVideo = infoIsVideo
                    this.socialMediaAvatarUrl = parseInfo.lastStatus
                    this.socialMediaProfileUrl = parseInfo.shareUrl

                    // Both conditions are needed: audioParseInfo can be non-null while its task
                    // creation failed. The subtask is always given file type 3, and its avatar and
                    // profile fields come from the main parseInfo, not the audio info.
                    if (audioTaskId != -1L && audioParseInfo != null) {
                        this.audioTask = NovaTask().apply {
                            this.taskId = audioTaskId
                            this.mediaUrlList = audioParseInfo.mediaUrlList.toMutableList()
                            this.sourceUrl = audioSourceUrl
                            this.fromUrl = audioParseInfo.fromUrl
                            this.duration = audioParseInfo.duration
                            this.thumbnailUrl = audioParseInfo.thumbnailUrl ?: ""
                            this.downloadStartTime = startTime
                            this.totalSize = audioParseInfo.totalSize
                            this.fileType = 3
                            this.name = audioParseInfo.name
                            this.headerUserAgent = audioParseInfo.headerUserAgent
                            this.headerReferer = audioParseInfo.headerReferer
                            this.headerMap = audioParseInfo.headerMap
                            this.dataSource = audioParseInfo.dataSource
                            this.mimeType = audioParseInfo.mimeType

                            this.fromChannel = bean.fromChannel
                            this.linkType = bean.linkType
                            this.isDownloadDirectly = bean.isDirected
                            this.mode = bean.mode
                            this.isFromClick = bean.isFromClick
                            this.linkChannel = bean.linkChannel
                            this.encryptKey = audioParseInfo.payload
                            this.encryptionIV = audioParseInfo.extractorName

                            this.width = audioParseInfo.width
                            this.height = audioParseInfo.height
                            this.isM3u8 = audioParseInfo.isM3u8
                            this.isDash = audioParseInfo.isDash
                            this.extractorSource = audioParseInfo.extractorSource
                            this.quality = audioParseInfo.quality
                            this.socialMediaAvatarUrl = parseInfo.lastStatus
                            this.socialMediaProfileUrl = parseInfo.shareUrl
                        }
                    }
                }
                // The task joins the shared list before any database insert. An exception from an
                // insert after this point leaves the task in the list and also triggers the
                // failure report.
                NovaDownloader.allTaskList.add(task)

                if (bean.fromChannel == "LINK_PAGE") {
                    // trySend does not suspend, and its result is ignored.
                    NovaDownloader.socialTaskUpdateChannel.trySend(true)
                }

                // This is a var because it is reassigned to the audio row further down.
                var currentMediaInfo =  MediaInfo(
                    infoTaskId,
                    startTime,
                    parseInfo.sourceUrl
                )


                currentMediaInfo.fromUrl = parseInfo.fromUrl
                currentMediaInfo.name = parseInfo.name
                currentMediaInfo.thumbnailUrl = parseInfo.thumbnailUrl
                currentMediaInfo.duration = parseInfo.duration
                currentMediaInfo.totalSize = parseInfo.totalSize
                currentMediaInfo.headerReferer = parseInfo.headerReferer
                currentMediaInfo.headerUserAgent = parseInfo.headerUserAgent
                currentMediaInfo.headerMap = parseInfo.headerMap
                currentMediaInfo.dataSource = parseInfo.dataSource
                currentMediaInfo.mimeType = parseInfo.mimeType
                currentMediaInfo.fileType =
                    NovaDownloader.getFileType(parseInfo.fileType, page, parseInfo.mimeType)
                currentMediaInfo.targetSavePath = null
                currentMediaInfo.width = parseInfo.width
                currentMediaInfo.height = parseInfo.height
                currentMediaInfo.isM3u8 = parseInfo.isM3u8
                currentMediaInfo.isDash = parseInfo.isDash
                currentMediaInfo.extractorSource = parseInfo.extractorSource
                currentMediaInfo.quality = parseInfo.quality
                currentMediaInfo.isCached = infoIsVideo
                currentMediaInfo.socialMediaAvatarUrl = parseInfo.lastStatus
                currentMediaInfo.socialMediaProfileUrl = parseInfo.shareUrl

                // A val snapshot keeps the lazy log message pointing at this row even after
                // currentMediaInfo is reassigned.
                val infoToInsert = currentMediaInfo
                Logger2.eventSink.send { "insert media info: $infoToInsert" }
                mediaInfoDao.insert(currentMediaInfo)

                // audioTask is set only when audioParseInfo was non-null, so the !! below cannot
                // throw. parentTaskId links this row to the main row, and fromChannel is set only
                // on this audio row.
                if (task.audioTask != null) {
                    currentMediaInfo = MediaInfo(
                        audioTaskId,
                        startTime,
                        audioParseInfo!!.sourceUrl
                    )

                    currentMediaInfo.fromChannel = bean.fromChannel
                    currentMediaInfo.parentTaskId = infoTaskId
                    currentMediaInfo.fromUrl = audioParseInfo.fromUrl
                    currentMediaInfo.name = audioParseInfo.name
                    currentMediaInfo.thumbnailUrl = audioParseInfo.thumbnailUrl
                    currentMediaInfo.duration = audioParseInfo.duration
                    currentMediaInfo.totalSize = audioParseInfo.totalSize
                    currentMediaInfo.headerReferer = audioParseInfo.headerReferer
                    currentMediaInfo.headerUserAgent = audioParseInfo.headerUserAgent
                    currentMediaInfo.headerMap = audioParseInfo.headerMap
                    currentMediaInfo.dataSource = audioParseInfo.dataSource
                    currentMediaInfo.fileType = 3
                    currentMediaInfo.mimeType = audioParseInfo.mimeType
                    currentMediaInfo.width = audioParseInfo.width
                    currentMediaInfo.height = audioParseInfo.height
                    currentMediaInfo.isM3u8 = audioParseInfo.isM3u8
                    currentMediaInfo.isDash = audioParseInfo.isDash
                    currentMediaInfo.extractorSource = audioParseInfo.extractorSource
                    currentMediaInfo.quality = audioParseInfo.quality
                    currentMediaInfo.socialMediaAvatarUrl = parseInfo.lastStatus
                    currentMediaInfo.socialMediaProfileUrl = parseInfo.shareUrl

                    val audioInfoToInsert = currentMediaInfo
                    Logger2.eventSink.send { "insert audio media info: $audioInfoToInsert" }
                    mediaInfoDao.insert(currentMediaInfo)
                }
            }
        } catch (e: Exception) {
            // This catches every Exception, including ones from the database inserts.
            Logger2.eventSink.send { "insert download task failed: $e" }
            // The message is cut to 30 characters: a 45-character message keeps its first 30, a
            // shorter one is kept whole, and a null message appears as "e=null".
            DownloadEventReporter.sendDownloadFailEvents(
                staticQuality = parseInfo.qualityLabel,
                fromUrl = parseInfo.fromUrl,
                dataSource = parseInfo.dataSource,
                errorMsg = "download exception e=${if (e.message == null || e.message?.length!! <= 30) {
                    e.message
                } else {
                    e.message?.substring(startIndex = 0, endIndex = 30)!!
                }}",
                eventBean = bean
            )
            //Firebase Crashlytics
            FirebaseCrashlytics.getInstance().setCustomKey("url", parseInfo.sourceUrl)
            FirebaseCrashlytics.getInstance().recordException(e)
        } finally {
            // Runs on every exit path, including failures
            withContext(NonCancellable + Dispatchers.Main.immediate) {
                // NonCancellable lets the cleanup run even when the calling coroutine was
                // cancelled. Main.immediate runs it on the main thread without re-dispatching if
                // it is already there.
                NovaDownloader.removePendingUrlTask(parseInfo)
            }
        }
    }
}
