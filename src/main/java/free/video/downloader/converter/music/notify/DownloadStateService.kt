/*
 * Keeps the downloader's task list mirrored as status-bar notifications from a foreground Service.
 * onStartCommand either cancels notifications, subscribes two observers (each given this service)
 * to the NovaDownloader live data once, or stops the service. updateNotifications turns a task
 * list into notifications: it drops stale ones, launches a one-time completion notifier per
 * finished task, makes the first running task the foreground notification and posts the rest with
 * notify. Companion sets shared by all instances record which ids are showing, and onCreate must
 * create the channels before anything is posted on Android O and later.
 */
package free.video.downloader.converter.music.notify

import channels.ChannelFactory
import app.media3.PlaybackLauncher.buildPlaybackInfo
import app.media.model.MediaInfo
import notification.ChannelBadgeConfig
import notification.ChannelGroupFactory
import notification.ChannelImportanceConfig
import notification.ChannelLightConfig
import notification.ChannelShowBadgeConfig
import notification.ChannelVibrationConfig
import notification.DownloadChannelFactory
import notification.DownloadListObserver
import notification.DownloadUpdateObserver
import notification.DownloadCompleteNotifierCoroutine
import app.view.NotificationPermission
import app.common.PrefsHelper
import app.media.files.ResolverUtils
import app.util3.EventAgent
import app.util3.FormatUtils.formatBytes

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask

import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.player.VidmaVideoActivity

import kotlinx.coroutines.launch

import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.min

class DownloadStateService : Service() {

    /**
     * Lazy because field initializers run before the Service has its base context, so the lookup
     * is deferred until the manager is first needed.
     */
    private val notificationManagerLazy = lazy {
        getSystemService(NotificationManager::class.java)
    }

    private val singleDataObserver = DownloadUpdateObserver(this)
    private val updateAllObserver = DownloadListObserver(this)

    /**
     * Keyed by notificationIdOf; holds the MediaInfo built for a task so later progress updates
     * reuse it instead of rebuilding it, and is emptied in onDestroy.
     */
    private val taskIntentCache = HashMap<Int, MediaInfo>()

    fun getNotificationManager(): NotificationManager {
        return notificationManagerLazy.value
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Three outcomes: cancel_notifications removes the foreground notification and every id in
        // shownNotificationIds; download_resource subscribes the observers; any other intent,
        // including a null one, stops the service.
        val bCancel = intent?.getBooleanExtra("cancel_notifications", false) ?: false
        if (bCancel) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            shownNotificationIds.forEach {
                getNotificationManager().cancel(it)
            }
        } else {
            val bStartDownload = intent?.getBooleanExtra("download_resource", false) ?: false
            if (bStartDownload) {
                // isObserving keeps repeated start commands from registering the same observers
                // twice, and nothing is subscribed while notification permission is missing.
                if (!isObserving && NotificationPermission.hasNotificationPermission(this)) {
                    isObserving = true
                    NovaDownloader.singleDataChanged.observeForever(singleDataObserver)
                    NovaDownloader.updateAllData.observeForever(updateAllObserver)
                }
            } else {
                //if no new start command
                stopSelf()
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it; a new
        // start command is needed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        taskIntentCache.clear()
        // observeForever registrations are not lifecycle-bound, so they must be removed here or
        // the live data keeps a reference to the destroyed service.
        if (isObserving) {
            NovaDownloader.singleDataChanged.removeObserver(singleDataObserver)
            NovaDownloader.updateAllData.removeObserver(updateAllObserver)
            isObserving = false
        }
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    override fun onCreate() {
        super.onCreate()
        // Notification channels and groups only exist from API 26, so older devices skip this
        // setup entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelGroup = ChannelGroupFactory.create(getString(R.string.app_name))
            getNotificationManager().createNotificationChannelGroup(channelGroup)

            val channelMerging = ChannelFactory.create(getString(R.string.download_merge)).apply {
                ChannelBadgeConfig.configure(this)
                ResolverUtils.clearSound(this)
                ChannelLightConfig.configure(this)
                ChannelVibrationConfig.configure(this)
            }
            val channelDownloading = DownloadChannelFactory.create(getString(R.string.download_start)).apply {
                ChannelBadgeConfig.configure(this)
                ResolverUtils.clearSound(this)
                ChannelImportanceConfig.configure(this)
                ChannelShowBadgeConfig.configure(this)
                ChannelLightConfig.configure(this)
                ChannelVibrationConfig.configure(this)
            }
            getNotificationManager().createNotificationChannel(channelMerging)
            getNotificationManager().createNotificationChannel(channelDownloading)
        }
    }

    private fun cancelAllNotifications() {
        // Covers only ids posted with notify (recorded in notifiedIds); the foreground
        // notification goes away through stopForeground at each call site.
        val manager = getNotificationManager()
        notifiedIds.forEach {
            manager.cancel(it)
        }
    }

    /**
     * 下载进行中，更新通知栏进度
     */
    fun updateNotifications(downloadingList: CopyOnWriteArrayList<NovaTask>?) {
        // Skips the update only when the preference reads false; if App.instance is null the let
        // yields null, null == false is false, and the update goes ahead.
        if (App.instance?.let { PrefsHelper.getBoolean2(it, "download_notification_enabled", true) } == false) {
            return
        }
        // Cancels every shown id whose task is no longer in the list; with a null list any()
        // yields null, the == true test fails, and every shown id is cancelled.
        val canceledSet = shownNotificationIds.filterNotTo(LinkedHashSet()) { id ->
            downloadingList?.any { task -> notificationIdOf(task) == id } == true
        }.onEach { id ->
            getNotificationManager().cancel(id)
        }
        if (canceledSet.isNotEmpty()) {
            shownNotificationIds.removeAll(canceledSet)
        }

        if (downloadingList.isNullOrEmpty()) {
            cancelAllNotifications()
            stopForeground(STOP_FOREGROUND_REMOVE)
            return
        }

        // Only tasks completed after the app launched count; shownNotificationIds.add returns
        // false for a known id, so each completion notifier is launched once per id.
        downloadingList
            .filter {
                it.isComplete && (it.downloadStartTime > App.launchTime)
            }
            .forEach {
                if (shownNotificationIds.add(notificationIdOf(it))) {
                    App.instance?.component?.launch {
                        DownloadCompleteNotifierCoroutine(it, this@DownloadStateService).run()
                    }
                }
            }

        val runningList = downloadingList.filter { it.isRunning }
        // if downloading is all over.
        if (runningList.isEmpty()) {
            cancelAllNotifications()
            stopForeground(STOP_FOREGROUND_REMOVE)
            return
        }
        // Snapshot of last pass's posted ids; each id posted again is removed below, and whatever
        // is left belongs to tasks no longer running and is cancelled at the end.
        val needCancelSet = notifiedIds.toHashSet()
        notifiedIds.clear()
        runningList.forEachIndexed { index, task ->
            try {
                // Index 0 goes to startForeground, so its id never enters notifiedIds; the other
                // running tasks are posted normally.
                showTaskNotification(task, index == 0)
                needCancelSet.remove(notificationIdOf(task))
            } catch (e: Throwable) {
                // Any failure while posting tears everything down: notifications cancelled,
                // observers removed and the service stopped, without finishing the loop or the
                // leftover cancels.
                cancelAllNotifications()
                if (isObserving) {
                    NovaDownloader.singleDataChanged.removeObserver(singleDataObserver)
                    NovaDownloader.updateAllData.removeObserver(updateAllObserver)
                    isObserving = false
                }
                stopSelf()
                return
            }
        }
        for (remainId in needCancelSet) {
            getNotificationManager().cancel(remainId)
        }
    }

    private fun showTaskNotification(task: NovaTask, isForeground: Boolean) {
        val doneSize = task.mergeBytesSoFar
        val totalSize = task.mergeTotalSize
        val downloading = formatBytes(task.mergeBytesSoFar, "%.1f") +
                "/" +
                formatBytes(task.mergeTotalSize, "%.1f")
        val downloadRate = "${formatBytes(task.mergeSpeed, "%.2f")}/s"
        // Example: 250 of 1000 bytes gives 250*100/1000 = 25; a total of 0 gives 0 instead of
        // dividing by zero, and min caps the value at 100 if the done bytes exceed the total.
        val progress = if (totalSize == 0L) {
            0
        } else {
            min((doneSize * 100 / totalSize).toInt(), 100)
        }
        val notificationId = notificationIdOf(task)

        // A null result from buildPlaybackInfo leaves pendingOpenVideo null, so the play button
        // below gets no click intent.
        var mediaInfo = taskIntentCache.get(notificationId) ?: buildPlaybackInfo(task)
        val pendingOpenVideo = mediaInfo?.let {
            taskIntentCache.put(notificationIdOf(task), it)
            val openIntent = VidmaVideoActivity.Launcher.createIntent(
                this,
                it,
                "DownloadStateService",
                task.taskId,
                task.fromChannel,
            )
            runCatching {
                // Pre-incrementing the shared request_code gives each PendingIntent its own
                // request code, so FLAG_UPDATE_CURRENT does not overwrite another task's open
                // intent; a failure yields null.
                PendingIntent.getActivity(
                    this,
                    ++request_code,
                    openIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }.getOrNull()
        }

        // setOngoing keeps the progress notification from being swiped away while the download
        // runs.
        val notificationBuilder =
            NotificationCompat.Builder(this, "nova3_downloading")
                .setSmallIcon(R.drawable.ic_stat_download)
                .setOngoing(true)

        // set collapsed remoteViews
        RemoteViews(packageName, R.layout.custom_notification).apply {
            setTextViewText(R.id.txt_title, task.name)
            setTextViewText(R.id.tv_speed, downloadRate)
            setTextViewText(R.id.tv_downloading, downloading)
            setProgressBar(R.id.pb_download, 100, progress, false)
            // Collapsed and expanded views are filled identically; INVISIBLE hides the play button
            // but keeps its space so the layout does not shift.
            if (task.isCacheType() && task.canPlay()) {
                setViewVisibility(R.id.btn_play, View.VISIBLE)
                setOnClickPendingIntent(R.id.btn_play, pendingOpenVideo)
            } else {
                setViewVisibility(R.id.btn_play, View.INVISIBLE)
            }
            notificationBuilder.setCustomContentView(this)
        }

        // set expanded remoteViews
        RemoteViews(packageName, R.layout.custom_notification).apply {
            setTextViewText(R.id.txt_title, task.name)
            setTextViewText(R.id.tv_speed, downloadRate)
            setTextViewText(R.id.tv_downloading, downloading)
            setProgressBar(R.id.pb_download, 100, progress, false)
            if (task.isCacheType() && task.canPlay()) {
                setViewVisibility(R.id.btn_play, View.VISIBLE)
                setOnClickPendingIntent(R.id.btn_play, pendingOpenVideo)
            } else {
                setViewVisibility(R.id.btn_play, View.INVISIBLE)
            }
            notificationBuilder.setCustomBigContentView(this)
        }

        // Fixed request code 1000, so every progress notification shares one PendingIntent for the
        // downloading screen.
        val nextIntent = PendingIntent.getActivity(
            this,
            1000,
            Intent(
                this,
                DownloadingActivity::class.java
            ),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        notificationBuilder.setContentIntent(nextIntent)
        if (isForeground) {
            // The foreground notification is not added to notifiedIds; it is removed with
            // stopForeground rather than cancel.
            startForeground(notificationIdOf(task), notificationBuilder.build())
        } else {
            getNotificationManager().notify(notificationIdOf(task), notificationBuilder.build())
            notifiedIds.add(notificationIdOf(task))
        }
    }

    /**
     * True only between registering the two observers and removing them; read by onStartCommand,
     * onDestroy and the failure path in updateNotifications.
     */
    var isObserving = false

    /**
     * Both timeout callbacks stop the service and log different event names so the two can be told
     * apart.
     */
    override fun onTimeout(startId: Int) {
        super.onTimeout(startId)
        stopSelf()
        EventAgent.logMessage("dev_ntf_service_timeout1")
    }

    override fun onTimeout(startId: Int, timeoutFlg: Int) {
        super.onTimeout(startId, timeoutFlg)
        stopSelf()
        EventAgent.logMessage("dev_ntf_service_timeout2")
    }

    companion object {

        /**
         * Shared counter, incremented before each use in showTaskNotification.
         */
        var request_code = 0

        fun notificationIdOf(task: NovaTask): Int {
            // Both taskId and downloadStartTime feed the hash, so the same task started again at a
            // different time gets a new notification id.
            return (task.taskId + task.downloadStartTime).hashCode()
        }

        /**
         * Ids to indicate which notifications is still showing.
         */
        val shownNotificationIds = LinkedHashSet<Int>()

        /**
         * Ids to indicate which notifications has been shown at the last time.
         */
        private val notifiedIds = LinkedHashSet<Int>()
    }
}
