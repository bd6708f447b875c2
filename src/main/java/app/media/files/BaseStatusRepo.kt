/*
 * Reads WhatsApp statuses, publishes them through state flows and warms thumbnail and video-size
 * caches in the background. readStatus runs the subclass's scanStatuses, releases loadLatch,
 * queues video sizes into MediaInfoRetriever.sizeCache, sets statusState (and cachedStatuses in
 * the foreground), then suspends until video thumbnails are retrieved on IO. Subclasses supply
 * scanning, storage loading, deletion and copying. The companion picks MediaStoreStatusRepo or
 * FileStatusRepo by SDK level.
 */
package app.media.files

import android.net.Uri
import android.os.Build
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.MetadataRetriever
import com.synerix.android.appcontext.AppContextHolder
import com.synerix.android.downloader.NovaDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import media.saver.MediaFileSaver
import media.MediaType
import status.savedb.WaStatus
import whatsapp.media.CoilGsImageLoader as WhatsThumbnails
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch

abstract class BaseStatusRepo : StatusConsumer {
    /**
     * Replaced as a whole by each readStatus call, never merged with the previous list.
     */
    val statusState = MutableStateFlow<List<WaStatus>>(emptyList())
    val savedState = MutableStateFlow<List<WaStatus>>(emptyList())
    val expiredState = MutableStateFlow<List<WaStatus>>(emptyList())

    val backupDir: File =
        File(AppContextHolder.appContext.getExternalFilesDir(null), "status_backup")

    /**
     * 前台时的状态缓存
     */
    val cachedStatuses = MutableStateFlow<List<WaStatus>>(emptyList())

    /**
     * Count of one, so waiters are released by the first readStatus, even a failed one; later
     * countDown calls change nothing.
     */
    val loadLatch = CountDownLatch(1)

    /**
     * Newest first by lastModified; returns an empty list when the WhatsApp folder is missing or
     * unreadable (listFiles gives null), and drops files MediaScanner cannot convert.
     */
    open fun loadLocalStatuses(): List<WaStatus> {
        //读取保存的状态文件
        val files = File(backupDir, "WhatsApp")
            .listFiles(MediaFileFilter())
            ?.sortedWith { o1, o2 ->
                compareValues(o2.lastModified(), o1.lastModified())
            }?.mapNotNull {
                MediaScanner.toMediaItem(it)
            }
        return files.orEmpty()
    }

    abstract fun scanStatuses(url: Uri?): List<WaStatus>

    @Throws(IOException::class)
    abstract fun loadFromStorage(): List<WaStatus>

    open fun loadAllFromStorage(): List<WaStatus> = loadFromStorage()

    abstract fun deleteSaved(statuses: List<WaStatus>)

    /** Statuses published here are the ones removed from the saved ones. */
    override fun publish(statuses: List<WaStatus>) = deleteSaved(statuses)

    open suspend fun readStatus(uri: Uri): List<WaStatus> {
        //读取状态列表
        val result = runCatching {
            scanStatuses(uri)
        }.getOrElse { e ->
            e.printStackTrace()
            emptyList()
        }
        loadLatch.countDown()

        //预加载完成状态列表后异步加载视频大小
        preloadVideoSize(result)

        statusState.value = result
        // Outside the foreground, cachedStatuses keeps its earlier list.
        if (NovaDownloader.foreground) {
            cachedStatuses.value = result
        }

        //发送日志
        Logger2.tag("wa-status")
        Logger2.d {
            "read statuses ${result.size}"
        }
        // coroutineScope waits for the launched child, so readStatus returns only after every
        // video thumbnail request finishes, and a failure there propagates out.
        coroutineScope {
            launch(Dispatchers.IO) {
                retrieveVideoThumbnails(result)
            }
        }
        return result
    }

    private suspend fun retrieveVideoThumbnails(statuses: List<WaStatus>) {
        for (status in statuses) {
            if (status.type.matches(MediaType.VIDEO)) {
                WhatsThumbnails.retrieveVideoThumbnail(status.uri.toString(), status.name)
            }
        }
    }

    /**
     * Each status is saved on its own; a failure leaves that status's savedUri unchanged and the
     * rest continue. The result is true in every case.
     */
    open suspend fun save(statuses: List<WaStatus>): Boolean {
        statuses.forEach { status ->
            kotlin.runCatching {
                status.savedUri = MediaFileSaver.instance.value.saveMedia(status.uri)
            }.getOrElse {
                it.printStackTrace()
            }
        }
        return true
    }

    abstract fun copyToLocal(status: WaStatus, target: File)

    /**
     * 预加载所有状态视频的大小
     */
    fun preloadVideoSize(result: List<WaStatus>) {
        // URI strings are collected on the calling thread so the background loop works on a fixed
        // snapshot.
        val sizeCache = mutableListOf<String>()
        for (status in result) {
            //只处理视频
            if (status.type.matches(MediaType.VIDEO)) {
                val u = status.uri ?: continue
                sizeCache.add(u.toString())
            }
        }
        //异步
        MediaInfoRetriever.scope.launch {
            //读取状态时，顺便预加载所有视频状态的大小
            for (uri in sizeCache) {
                // URIs already in the cache are skipped; putIfAbsent below keeps the first stored
                // value if two lookups race.
                val w = MediaInfoRetriever.sizeCache[uri]
                if (w == null) {
                    //该方法在 IO 调度器中运行
                    val size = runCatching {
                        // get() blocks the IO thread until the metadata future completes.
                        val trackGroups = MetadataRetriever.retrieveMetadata(
                            AppContextHolder.appContext,
                            MediaItem.fromUri(uri)
                        ).get()
                        var track: TrackGroup? = null
                        // The first video track group wins; only when there is none is the first
                        // image group used, so [audio, image] yields the image group.
                        for (i in 0 until trackGroups.length) {
                            if (trackGroups.get(i).type == C.TRACK_TYPE_VIDEO) {
                                track = trackGroups.get(i)
                                break
                            }
                        }
                        //没有视频轨道时，取图片轨道
                        if (track == null) {
                            for (i in 0 until trackGroups.length) {
                                if (trackGroups.get(i).type == C.TRACK_TYPE_IMAGE) {
                                    track = trackGroups.get(i)
                                    break
                                }
                            }
                        }
                        // Width and height come from the chosen group's first format; (-1, -1)
                        // marks no usable track or a failed lookup and is cached too, so it is not
                        // retried.
                        val format = track?.getFormat(0)
                        if (format != null) {
                            Pair(format.width, format.height)
                        } else {
                            Pair(-1, -1)
                        }
                    }.getOrElse {
                        Pair(-1, -1)
                    }
                    MediaInfoRetriever.sizeCache.putIfAbsent(uri, size)
                }
            }
        }
    }

    companion object {
        /** From Android 11 statuses are read through MediaStore and granted folders, before that from files. */
        private val instance by lazy {
            // Lazy, so one repository per process, chosen at the first getInstance call; R is API
            // level 30.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) MediaStoreStatusRepo() else FileStatusRepo()
        }

        /**
         * Java callers see this as repoInstance().
         */
        @JvmName("repoInstance")
        fun getInstance(): BaseStatusRepo = instance
    }
}
