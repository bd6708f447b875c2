package app.media.files

import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.synerix.android.appcontext.AppContextHolder
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/** Status lists stay shared while collected and for 5 s after the last collector leaves. */
val defaultSharingStarted: SharingStarted = SharingStarted.WhileSubscribed(5_000)

/** The signals a status list rescans on. */
class StatusSources(
    /** The granted folder the statuses are read from; emits nothing until one is granted. */
    val statusDir: Flow<Uri>,
    /** Emits once at start and on every MediaStore change. */
    val mediaStoreChanged: Flow<Long>,
    /** Emits once at start and on every change in the downloads collection (saved statuses). */
    val downloadedFile: Flow<Long>,
)

class WhatsStatusUtils {

    fun statusSources(): StatusSources {
        val mediaStoreChanged = observe(MediaStore.Files.getContentUri("external"))
        val downloads = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Downloads.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Files.getContentUri("external")
        }
        // The granted folder is looked up again on each MediaStore change, so a later grant is seen.
        val statusDir = mediaStoreChanged.map { grantedStatusDir() }.filterNotNull().distinctUntilChanged()
        return StatusSources(statusDir, mediaStoreChanged, observe(downloads))
    }

    /** The first persisted tree permission under Android/media, where WhatsApp keeps its statuses. */
    private fun grantedStatusDir(): Uri? =
        AppContextHolder.appContext.contentResolver.persistedUriPermissions
            .firstOrNull { it.uri.path?.contains("Android/media") == true }?.uri

    /** Emits the time of each change under [uri], and once when collection starts. */
    private fun observe(uri: Uri): Flow<Long> = callbackFlow {
        val resolver = AppContextHolder.appContext.contentResolver
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                trySend(System.currentTimeMillis())
            }
        }
        trySend(System.currentTimeMillis())
        resolver.registerContentObserver(uri, true, observer)
        awaitClose { resolver.unregisterContentObserver(observer) }
    }

    companion object {
        val instance by lazy { WhatsStatusUtils() }
    }
}
