/*
 * Wraps a shared status repository in mutex-guarded operations that read, publish and save status
 * lists, logging failures and falling back to an empty list or false. reload replaces the
 * repository's saved state with a fresh load from storage, and fetchPages, syncPages and
 * shouldRefresh run it after their main step. Each reload takes only reloadLock, so it can run
 * while uriLock or listLock is held without waiting on itself.
 */
package app.media.files

import android.net.Uri
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import status.savedb.WaStatus
import whatsapp.media.toast as showToast
import free.video.downloader.converter.music.R

class PageRepository {
    val service by lazy { BaseStatusRepo.getInstance() }
    private val uriLock = Mutex()
    private val listLock = Mutex()
    private val reloadLock = Mutex()

    suspend fun reload() {
        reloadLock.withLock {
            runCatching {
                // A failed load sets the state to an empty list instead of keeping the previous
                // value.
                service.savedState.value = runCatching {
                    service.loadAllFromStorage().also { service.preloadVideoSize(it) }
                }.getOrElse {
                    it.printStackTrace()
                    emptyList()
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    /**
     * Returns the read list, or an empty one on failure, only after reload and size preloading
     * finish.
     */
    suspend fun fetchPages(uri: Uri) = uriLock.withLock {
        runCatching { service.readStatus(uri) }.getOrElse {
            it.printStackTrace()
            emptyList()
        }.also {
            reload()
            coroutineScope { service.preloadVideoSize(it) }
        }
    }

    suspend fun syncSource(source: WaStatus) {
        // A source that already has a saved URI is not saved again, and the user is told so.
        if (source.savedUri != null) {
            showToast(R.string.on_save_description)
            return
        }
        if (shouldRefresh(listOf(source))) {
            showToast(R.string.uiinfo_exportsuccess)
        }
    }

    suspend fun syncPages(list: List<WaStatus>) {
        listLock.withLock {
            runCatching { service.publish(list) }.onFailure { it.printStackTrace() }
            reload()
        }
    }

    /**
     * Gives false when save throws, and reloads only when the result is true.
     */
    suspend fun shouldRefresh(list: List<WaStatus>) = listLock.withLock {
        runCatching { service.save(list) }.getOrElse {
            it.printStackTrace()
            false
        }.also {
            if (it) coroutineScope { reload() }
        }
    }

    companion object {
        /**
         * Holds a lazy single instance that is built on the first access of value.
         */
        val sharedLock = lazy { PageRepository() }
    }
}
