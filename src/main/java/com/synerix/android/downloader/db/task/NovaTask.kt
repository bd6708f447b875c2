/*
 * Holds one download job's stored metadata and live state, and turns low-level downloader
 * callbacks into the combined view the rest of the app reads. A video task may carry a separate
 * audioTask, and the merge* properties add both halves together so status, progress and speed
 * describe the pair. The pair is reported complete only after merging succeeds or the audio half
 * fails. Integer status codes arrive through setStatus, speed samples through addSpeed, and
 * failures through downloadFailCallback, which classifies the HTTP code, may report it to
 * Crashlytics, and schedules at most two automatic retries via NovaDownloader. Speed samples are
 * guarded by the instance monitor, while the URL flags are volatile so other threads see their
 * updates.
 */
package com.synerix.android.downloader.db.task

import android.os.Bundle
import androidx.annotation.Keep
import com.arialyy.aria.core.task.AbsTask
import com.synerix.android.downloader.NovaDownloader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.util3.AppPrefs
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.Serializable
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import app.download.analytics.MimeTypes
import network.monitor.NetworkMonitor
import org.json.JSONObject
import app.downloader.parse.ParseInfo
import app.download.db.MergeStatus

/**
 * status is private and volatile, so outside code changes it only through setStatus's integer
 * codes and reads it either raw via getStatus or combined with audioTask via mergeStatus.
 */
@Keep
data class NovaTask(
    var taskId: Long = 0,
    var sourceUrl: String = "",
    var mediaUrlList: List<String>? = null,
    var fromUrl: String? = null,
    var name: String = "",
    var bytesSoFar: Long = 0,
    var totalSize: Long = 0,
    @Volatile private var status: MergeStatus = MergeStatus.STATE_WAIT,
    var duration: Float = 0f,
    var thumbnailUrl: String? = null,
    var localUri: String? = null,
    var audioUri: String? = null,
    var lastModifiedTime: Long = System.currentTimeMillis(),
    var downloadStartTime: Long = System.currentTimeMillis(),
    var isSelected: Boolean = false,
    var showCheckBox: Boolean = false,
    var hasVisited: Boolean = false,
    var isImg: Boolean = false,
    var headerReferer: String? = null,
    var headerUserAgent: String? = null,
    var headerMap: HashMap<String, String>? = null,
    var dataSource: String? = null,
    var mimeType: String? = null,
    var isMergeSuccess: Boolean = false,
    var audioTask: NovaTask? = null,
    var downloadCompleteCount: Int = 0,
    var targetSavePath: String? = null,
    var isAudioTag: Boolean = false,
    var fileType: Int = 0,
    var staticQuality: String? = "",
    var width: Int = 0,
    var height: Int = 0,
    var fromChannel: String = "",
    var linkType: String? = "NONE",
    var isDownloadDirectly: Boolean = false,
    var mode: String = "NORMAL",
    var isFromClick: Boolean = false,
    var linkChannel: String = "link",
    var encryptKey: ByteArray? = null,
    var encryptionIV: String? = null,
    var isRetry: Boolean = false,
    var isM3u8: Boolean = false,
    var isDash: Boolean = false,
    var extractorSource: String? = null,
    @Volatile var isSourceUrlRefreshed: Boolean = false,
    var quality: String? = null,
    @Volatile var m3u82http: Boolean = false,
    var isCachedVideo: Boolean = false,
    var socialMediaProfileUrl: String? = null,
    var socialMediaAvatarUrl: String? = null,
) : Serializable {

    var isInMaxSpeed: Boolean = false

    // Time of the last scheduled automatic retry; downloadFailCallback ignores failures arriving
    // within 5 seconds of it.
    @Volatile
    private var retryTimestamp: Long = 0L

    // Counts consecutive reads of speed whose average fell below SPEED_SLOW_SIZE; any read at or
    // above it resets the count to 0.
    var speedSlowCount = 0

    // Set by downloadFailCallback when the failure code is 403, 410 or 472; together with
    // isUrlValid it separates expired links, which may be retried, from broken ones.
    @Volatile
    var isUrlExpired: Boolean = false

    @Volatile
    var isUrlValid: Boolean = true

    companion object {
        const val DOWNLOAD_FROM_WEB_PAGE = "WEB_PAGE"
        const val DOWNLOAD_FROM_WEB_CONTEXT_MENU = "WEB_CONTEXT_MENU"
        const val DOWNLOAD_FROM_WEB_DIALOG = "WEB_DIALOG"
        const val DOWNLOAD_FROM_LINK_PAGE = "LINK_PAGE"

        // 速度修正系数
        const val SPEED_FIX_RATE = 1.3f
        /**
         * addSpeed drops the oldest sample only when the list already exceeds this, so up to six
         * samples are averaged.
         */
        const val SPEED_LIST_SIZE = 5
        /**
         * Threshold compared against the corrected average from speed, in the same units as the
         * samples passed to addSpeed.
         */
        const val SPEED_SLOW_SIZE: Long = 100 * 1000
        /**
         * isSpeedSlow turns true after this many consecutive slow reads of speed.
         */
        const val SPEED_SLOW_TIMES = 10

        internal const val PARENT_TAG = "NovaDownloadTT"

        private const val serialVersionUID = 1655953024000L

        /**
         * Shared by every instance for the life of the process; once a sourceUrl is placed here,
         * reportDownloadError does not report it again.
         */
        private val reportedTaskSet = mutableSetOf<String>()
    }

    // Recent speed samples, oldest first; touched only inside synchronized members.
    private val speedList = LinkedList<Long>()

    // Counts failures that led to a retry attempt; nothing in the class resets it, so the limit in
    // downloadFailCallback applies over the task's whole lifetime.
    private val retryCount = AtomicInteger(0)

    // Raw status of this task alone, without the audio-aware adjustments of mergeStatus.
    fun getStatus(): MergeStatus = status

    // Sends a non-fatal Crashlytics record with failure diagnostics, skipping it when the URL is
    // blank, the network is known to be down, the remote flag report_download_error is off, the
    // code is not positive, or the URL was already reported.
    private fun reportDownloadError(sdkTask: AbsTask<*>) {
        val code = sdkTask.taskWrapper.code
        if (sourceUrl.isBlank()) {
            return
        }
        // 状态未知时按可用处理
        val netAvailable = NetworkMonitor.instance?.connectivityLiveData?.value ?: true
        if (!netAvailable) {
            return
        }
        if (!FirebaseRemoteConfig.getInstance().getBoolean("report_download_error")) {
            return
        }
        if (code <= 0) {
            return
        }
        if (reportedTaskSet.contains(sourceUrl)) {
            return
        }
        // The URL is recorded before the payload is built, so a failure while building still
        // suppresses later reports; runCatching keeps such a failure from reaching the download
        // callback.
        runCatching {
            reportedTaskSet.add(sourceUrl)
            val percent = sdkTask.percent
            val progress = sdkTask.currentProgress
            val extra = JSONObject().also {
                it.put("user_id", AppPrefs.getUserId())
                it.put("code", code)
                it.put("needRetry", sdkTask.isNeedRetry)
                it.put("urlValid", isUrlValid)
                it.put("isM3u8", isM3u8)
                it.put("isDash", isDash)
                it.put("isSourceUrlRefreshed", isSourceUrlRefreshed)
                it.put("percent", percent)
                it.put("progress", progress)
                // Whole hours since downloadStartTime, truncated by integer division: 150 minutes
                // gives 2.
                it.put("deltaHours", (System.currentTimeMillis() - downloadStartTime) / TimeUnit.HOURS.toMillis(1))
                it.put("fromUrl", fromUrl)
                it.put("referer", headerReferer)
                it.put("sourceUrl", sourceUrl)
                it.put("isCachedVideo", isCachedVideo)
            }
            // The JSON travels as the exception message, so every field shows up in the
            // Crashlytics issue text.
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException(extra.toString()))
        }
    }

    /**
     * 下载状态
     *
     * @return MergeStatus
     */
    val mergeStatus: MergeStatus
        get() {
            // A stored ALL_COMPLETE wins regardless of the audio half's state.
            if (status == MergeStatus.ALL_COMPLETE) {
                return status
            }
            if (audioTask != null) {
                // 音频和视频都下载完了，告知前台ALL_COMPLETE，告知用户下载完成
                if (status == MergeStatus.DOWNLOAD_COMPLETE) {
                    // Video finished but audio failed: the video alone is presented as complete.
                    if (audioTask?.status == MergeStatus.STATE_FAIL) {
                        return MergeStatus.ALL_COMPLETE
                    }
                    if (audioTask?.status == MergeStatus.DOWNLOAD_COMPLETE) {
                        // Both halves downloaded: reported complete only once isMergeSuccess is
                        // set, otherwise reported as running.
                        return if (isMergeSuccess) {
                            MergeStatus.ALL_COMPLETE
                        } else {
                            MergeStatus.STATE_RUNNING
                        }
                    }
                }
            }
            // Without an audio half, or in states not covered above, the raw status passes
            // through; e.g. video DOWNLOAD_COMPLETE with audio still RUNNING stays
            // DOWNLOAD_COMPLETE, which isWaiting counts as waiting.
            return status
        }

    val isFail: Boolean
        get() = mergeStatus == MergeStatus.STATE_FAIL

    val isStop: Boolean
        get() = mergeStatus == MergeStatus.STATE_STOP

    val isRunning: Boolean
        get() = mergeStatus == MergeStatus.STATE_RUNNING

    val isWaiting: Boolean
        get() = when (mergeStatus) {
            MergeStatus.STATE_WAIT, MergeStatus.STATE_PRE, MergeStatus.STATE_POST_PRE, MergeStatus.DOWNLOAD_COMPLETE -> true
            else -> false
        }

    val isComplete: Boolean
        get() = mergeStatus == MergeStatus.ALL_COMPLETE

    // With no audioTask this is just this task's bytesSoFar; mergeTotalSize below follows the same
    // rule.
    val mergeBytesSoFar: Long
        get() = (audioTask?.bytesSoFar ?: 0L) + bytesSoFar

    val mergeTotalSize: Long
        get() = totalSize + (audioTask?.totalSize ?: 0L)

    val mergeProgress: Int
        get() {
            // Example: video 30 of 60 MB plus audio 10 of 20 MB gives 40 * 100 / 80 = 50.
            var p = if (mergeTotalSize > 0) {
                (mergeBytesSoFar * 100f / mergeTotalSize).toInt()
            } else { // 用于处理有些下载任务拿不到 totalSize 的问题, 避免进度一直显示为0
                1
            }
            if (p > 100) {
                p = 100
            }
            // With an audio half, 100 is held at 99 until isMergeSuccess is set, so the bar never
            // shows full before the merge.
            return if (audioTask != null && !isMergeSuccess && p > 99) {
                99
            } else {
                p
            }
        }

    // Averages the stored samples and scales them by SPEED_FIX_RATE; as a side effect each read
    // updates speedSlowCount, so every read counts toward isSpeedSlow. Example: samples 200000 and
    // 100000 give 300000 / 2 = 150000, times 1.3 = 195000. Integer division happens before
    // scaling, and with no samples the result is 0, which counts as slow.
    val speed: Long
        @Synchronized
        get() {
            val size = speedList.size
            var total = 0L
            val itr = speedList.iterator()
            while (itr.hasNext()) {
                val speed = itr.next()
                total += speed
            }
            var average = 0L
            if (size != 0) {
                average = (total / size * SPEED_FIX_RATE).toLong()
            }

            if (average < SPEED_SLOW_SIZE) {
                speedSlowCount++
            } else {
                speedSlowCount = 0
            }

            return average
        }

    // Reads speed on both tasks, so each call advances both slow counters.
    val mergeSpeed: Long
        get() = speed + (audioTask?.speed ?: 0L)

    // True once speed has been read as slow SPEED_SLOW_TIMES times in a row; reading this property
    // does not itself sample speed.
    val isSpeedSlow: Boolean
        @Synchronized
        get() = speedSlowCount >= SPEED_SLOW_TIMES

    // DASH pairs match on the URL part before the first '#' plus fileType and quality, URLs
    // containing "tiktok" match by name only, and all others need an exactly equal sourceUrl.
    fun isSameTask(parseInfo: ParseInfo): Boolean {
        return when {
            isDash && parseInfo.isDash -> sourceUrl.split("#").first() == parseInfo.sourceUrl.split("#").first()
                    && fileType == parseInfo.fileType
                    && quality == parseInfo.quality
            parseInfo.sourceUrl.contains("tiktok") -> name == parseInfo.name
            else -> sourceUrl == parseInfo.sourceUrl
        }
    }

    // All three must hold: flagged as a cached video, not complete by mergeStatus, and accepted by
    // NovaDownloader.isPeerTask.
    fun isCacheType(): Boolean {
        return isCachedVideo && !isComplete && NovaDownloader.isPeerTask(this)
    }

    // Logs up to two independent analytics events: one if the source URL had been refreshed, and
    // one carrying the retry count as mode if any retry happened.
    fun reportRetrySuccessEvent() {
        if (isSourceUrlRefreshed) {
            val bundle = Bundle()
            bundle.putString("site", UrlClassifier.extractHost(fromUrl))
            EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_success")
        }
        val retryCount = retryCount.get()
        if (retryCount > 0) {
            val bundle = Bundle()
            bundle.putString("site", UrlClassifier.extractHost(fromUrl))
            bundle.putString("mode", retryCount.toString())
            EventAgent.logEventWithBundle(bundle, "web_download_retry_success")
        }
    }

    /**
     * 根据状态码设置任务状态
     *
     * @param status
     */
    fun setStatus(status: Int) {
        // Codes 1, 2 and any unlisted code also clear speed samples; every code outside -1 to 7,
        // e.g. 8 or -2, ends up as ALL_COMPLETE.
        this.status = when (status) {
            1 -> {
                this.clearSpeed()
                MergeStatus.DOWNLOAD_COMPLETE
            }
            0 -> {
                //下载失败的逻辑只需要清掉状态,状态变为Fail
                MergeStatus.STATE_FAIL
            }
            2 -> {
                this.clearSpeed()
                MergeStatus.STATE_STOP
            }
            3 -> MergeStatus.STATE_WAIT
            4 -> MergeStatus.STATE_RUNNING
            5 -> MergeStatus.STATE_PRE
            6 -> MergeStatus.STATE_POST_PRE
            7 -> MergeStatus.STATE_CANCEL
            -1 -> MergeStatus.STATE_OTHER
            //未知状态
            else -> {
                this.clearSpeed()
                MergeStatus.ALL_COMPLETE
            }
        }
    }

    /**
     * 下载失败
     */
    fun allTask2FailState() {
        // Marks both halves failed; mergeStatus then reports STATE_FAIL because the video status
        // is no longer DOWNLOAD_COMPLETE.
        setStatus(0)
        audioTask?.let { it.setStatus(0) }
    }

    // True after a failure that is neither expiry nor below 400, or after retries ran out;
    // downloadFailCallback then stops retrying.
    fun isUrlBroken(): Boolean {
        return !isUrlValid && !isUrlExpired
    }

    fun canPlay(): Boolean {
        // Requires at least 1% merged progress and more than 2 MiB (2097152 bytes) of the video
        // half itself, and excludes tasks that failed after an earlier completion.
        return !isFileNotExit && mergeProgress >= 1 && bytesSoFar > 2 * 1024 * 1024L
    }

    fun downloadFailCallback(sdkTask: AbsTask<*>) {
        // Stock Aria gives only the HTTP code: 403, 410 and 472 mean expired, other 4xx/5xx broken.
        val code = sdkTask.taskWrapper.code
        // Example: 403 sets expired and invalid, so the link is not broken and may be retried; 404
        // sets only invalid, so isUrlBroken stops retries; codes below 400 stay valid.
        isUrlExpired = code == 403 || code == 410 || code == 472
        isUrlValid = code < 400
        // Reporting runs before the retry checks, so it sees the classification just made.
        reportDownloadError(sdkTask)
        // 状态未知时按可用处理
        val netAvailable = NetworkMonitor.instance?.connectivityLiveData?.value ?: true

        // Failures skipped here do not use up the retry budget, because the counter is incremented
        // only afterwards.
        if (!netAvailable || isUrlBroken() || System.currentTimeMillis() - retryTimestamp < 5 * 1000) {
            return
        }

        // Counts 1 and 2 schedule a retry after 1000 ms; the third counted failure marks the link
        // broken instead, which makes every later call return early.
        val retryCount = retryCount.incrementAndGet()
        if (retryCount < 3) {
            NovaDownloader.reTryTask(this, 1000L)
            retryTimestamp = System.currentTimeMillis()
            val bundle = Bundle()
            bundle.putString("site", UrlClassifier.extractHost(fromUrl))
            bundle.putString("mode", retryCount.toString())
            EventAgent.logEventWithBundle(bundle, "web_download_retry_start")
        } else { // 标为失效链接，减少无效的重试
            isUrlExpired = false
            isUrlValid = false
        }
    }

    // Called by setStatus on completion, stop and unknown codes.
    @Synchronized
    fun clearSpeed() {
        speedList.clear()
    }

    @Synchronized
    fun addSpeed(speed: Long) {
        // Trims one sample before adding, so the list holds at most SPEED_LIST_SIZE + 1 = 6
        // entries.
        if (speedList.size > SPEED_LIST_SIZE) {
            speedList.removeAt(0)
        }
        speedList.add(speed)
    }

    // Falls back to the current time in milliseconds when name is empty; a name already containing
    // a dot is kept as is, otherwise the extension is appended, leaving a trailing dot when none
    // is known.
    val displayName: String
        get() {
            val oriName = name.ifEmpty {
                System.currentTimeMillis().toString()
            }
            if (oriName.contains(".")) {
                return oriName
            }
            return "$oriName.$fileExtension"
        }

    private val fileExtension: String
        get() {
            // Three MIME types map directly; others are looked up in MimeTypes.mimeTypeSet
            // converted to a map, giving an empty string when mimeType is null, empty or unknown.
            return when (mimeType) {
                "audio/mp3" -> "mp3"
                "image/jpeg" -> "jpeg"
                "video/mp4" -> "mp4"
                else -> {
                    val type = mimeType
                    if (type.isNullOrEmpty()) "" else MimeTypes.mimeTypeSet.toMap()[type] ?: ""
                }
            }
        }

    // True for a task that is failed yet had completed at least once; canPlay rejects such tasks.
    val isFileNotExit: Boolean
        get() = this.isFail && this.downloadCompleteCount > 0

    // Compares a fixed subset of constructor fields, including the raw status and, recursively,
    // audioTask; headers, mimeType, lastModifiedTime and the body fields are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as NovaTask

        if (taskId != other.taskId) return false
        if (sourceUrl != other.sourceUrl) return false
        if (fromUrl != other.fromUrl) return false
        if (name != other.name) return false
        if (bytesSoFar != other.bytesSoFar) return false
        if (totalSize != other.totalSize) return false
        if (status != other.status) return false
        if (duration != other.duration) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (localUri != other.localUri) return false
        if (downloadStartTime != other.downloadStartTime) return false
        if (isSelected != other.isSelected) return false
        if (hasVisited != other.hasVisited) return false
        if (fileType != other.fileType) return false
        if (audioTask != other.audioTask) return false

        return true
    }

    // Combines exactly the fields equals compares, so equal tasks hash alike.
    override fun hashCode(): Int {
        var result = taskId.hashCode()
        result = 31 * result + sourceUrl.hashCode()
        result = 31 * result + (fromUrl?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + bytesSoFar.hashCode()
        result = 31 * result + totalSize.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (localUri?.hashCode() ?: 0)
        result = 31 * result + downloadStartTime.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + hasVisited.hashCode()
        result = 31 * result + fileType
        result = 31 * result + (audioTask?.hashCode() ?: 0)
        return result
    }

    // Uses mergeStatus, so it shows the audio-aware state.
    fun info() = "ID:$taskId;state:$mergeStatus"

    // Prints the raw status rather than mergeStatus and nests audioTask's own toString.
    override fun toString(): String {
        return "NovaTask(taskId=$taskId, sourceUrl='$sourceUrl', mediaUrlList='${mediaUrlList}', fromUrl=$fromUrl, " +
                "name='$name', bytesSoFar=$bytesSoFar, totalSize=$totalSize, status=$status, duration=$duration, " +
                "thumbnailUrl=$thumbnailUrl, localUri=$localUri, audioUri=$audioUri, " +
                "lastModifiedTime=$lastModifiedTime, downloadStartTime=$downloadStartTime, isSelected=$isSelected, " +
                "showCheckBox=$showCheckBox, hasVisited=$hasVisited, fileType=$fileType, headerReferer=$headerReferer" +
                ", headerUserAgent=$headerUserAgent, headerMap=$headerMap, dataSource=$dataSource, mimeType=$mimeType," +
                " isM3u8=$isM3u8, isDash=$isDash, extractorSource: $extractorSource, quality: $quality, " +
                " isMergeSuccess=$isMergeSuccess, audioTask=$audioTask" +
                ")"
    }
}
