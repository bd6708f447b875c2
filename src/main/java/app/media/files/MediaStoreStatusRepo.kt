/*
 * Handles saved statuses through MediaStore and the content resolver instead of raw paths.
 * loadFromStorage queries the downloads collection and builds a WaStatus for each row that has a
 * size. It then adds cached statuses missing from that query, but only those for which a probe
 * insert shows a same-named file still exists; loadAllFromStorage applies the same probe to the
 * base class result. scanStatuses reads the statuses of two package names from a given tree URI,
 * or else from a persisted permission. copyToLocal streams content into a file.
 */
package app.media.files

import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import logging.Logger2
import media.MediaType
import app.query.MediaStoreSaver
import com.synerix.android.appcontext.AppContextHolder
import free.video.downloader.converter.music.App
import java.io.File
import java.io.FileOutputStream
import status.savedb.WaStatus
import whatsapp.media.CoilGsImageLoader as WhatsThumbnails

class MediaStoreStatusRepo : BaseStatusRepo() {

    override fun deleteSaved(statuses: List<WaStatus>) {
        for (status in statuses) {
            // Statuses that were never saved have no savedUri and are skipped.
            val saved = status.savedUri ?: continue
            val app = App.instance!!
            MediaDeleteUtils.deleteUri(app.contentResolver, saved)
        }
    }

    override fun loadAllFromStorage(): List<WaStatus> {
        val statuses = super.loadAllFromStorage().map {
            // Entries the probe flags are marked localOnly and not existsByExternal; all others
            // pass through unchanged.
            if (isDuplicateStatus(it)) {
                it.copy(localOnly = true, existsByExternal = false, uri = it.uri)
            } else {
                it
            }
        }
        return statuses
    }

    // Inserts a probe entry with the status name; if MediaStore renames it, a file with that name already exists.
    private fun isDuplicateStatus(status: WaStatus): Boolean {
        val ctx = AppContextHolder.appContext
        val contentResolver = ctx.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, status.name)
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/SavedWaStatus/")
            put(MediaStore.MediaColumns.IS_PENDING, 0)
        }
        // An insert that throws or returns null counts as "no duplicate" and returns false.
        val uri = kotlin.runCatching {
            contentResolver.insert(MediaStoreSaver.downloadsUri, values)
        }.getOrNull() ?: return false
        val renamed = kotlin.runCatching {
            ResolverUtils.queryCursor(contentResolver,
                uri,
                arrayOf(MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns._ID)
            )?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
                // For example, a probe for "a.jpg" that comes back as "a (1).jpg" counts as
                // renamed. A missing name column gives null, which also differs from the name,
                // while an empty cursor gives false.
                if (cursor.moveToNext()) {
                    (nameIndex.takeIf { it >= 0 }?.let { cursor.getString(nameIndex) } != status.name)
                } else {
                    false
                }
            } ?: false
        }.getOrDefault(false)
        // Once inserted, the probe row is deleted whatever the check returned, and a failed delete
        // is ignored.
        kotlin.runCatching {
            MediaDeleteUtils.deleteUri(contentResolver, uri)
        }
        return renamed
    }

    override fun loadFromStorage(): List<WaStatus> {
        val ctx = App.instance!!
        val contentResolver = ctx.contentResolver
        val loaded = ResolverUtils.queryCursor(contentResolver,
            MediaStoreSaver.downloadsUri, arrayOf(
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.SIZE,
            )
        )?.use { cursor ->
            val list = mutableListOf<WaStatus>()
            val nameIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
            val typeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
            val dateIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
            while (cursor.moveToNext()) {
                val id = idIndex.takeIf { it >= 0 }?.let { cursor.getLong(idIndex) }
                // A missing ID column falls back to id 0 in the built URI.
                val uri = ContentUris.withAppendedId(MediaStoreSaver.downloadsUri, id ?: 0L)
                val type = (typeIndex.takeIf { it >= 0 }?.let { cursor.getString(typeIndex) } ?: "")
                val date = (dateIndex.takeIf { it >= 0 }?.let { cursor.getLong(dateIndex) } ?: 0L)
                // Only MIME types starting with "video" become VIDEO; any other type, including an
                // empty or missing one, becomes IMAGE.
                val mediaType = if (type.startsWith("video")) {
                    MediaType.VIDEO
                } else {
                    MediaType.IMAGE
                }
                val size = (sizeIndex.takeIf { it >= 0 }?.let { cursor.getLong(sizeIndex) } ?: 0L)
                // Rows with zero, negative or unreadable size are dropped.
                if (size <= 0) {
                    continue
                }
                val name = (nameIndex.takeIf { it >= 0 }?.let { cursor.getString(nameIndex) } ?: "")
                val thumbnailUri = WhatsThumbnails.getThumbnailUri(name, mediaType)
                // The same content URI serves as both uri and savedUri. DATE_MODIFIED is in
                // seconds, so it is scaled to milliseconds: 5 becomes 5000.
                list.add(
                    WaStatus(
                        type = mediaType,
                        name = name,
                        uri = uri,
                        savedUri = uri,
                        thumbnailUri = thumbnailUri,
                        lastModified = date * 1000,
                        fileSize = size
                    )
                )
            }
            Logger2.appLogger.tag("wa-status")
            Logger2.appLogger.log {
                "loadFromStorage: ${list.size}"
            }
            list
        } ?: emptyList()
        // Cached statuses missing from MediaStore are kept only when a file with their name still exists.
        val duplicates = cachedStatuses.value
            .filter { status -> loaded.none { it.name == status.name } }
            .mapNotNull {
                if (isDuplicateStatus(it)) {
                    it.copy(localOnly = true, existsByExternal = false, uri = it.uri)
                } else {
                    null
                }
            }
        // Rows from MediaStore come first, followed by the cached entries that were confirmed.
        return loaded + duplicates
    }

    override fun copyToLocal(status: WaStatus, target: File) {
        val application = AppContextHolder.appContext
        // A null stream returns before the target file is created.
        val inputStream = application.contentResolver.openInputStream(status.uri) ?: return
        inputStream.use {
            FileOutputStream(target).use { out -> it.copyTo(out) }
            // The timestamp is set after the output stream has closed.
            target.setLastModified(status.lastModified)
        }
    }

    override fun scanStatuses(url: Uri?): List<WaStatus> {
        // Without a given URI, the first persisted permission whose path contains "Android/media"
        // is used, and no match yields an empty list.
        val sdCard = url ?: run {
            val app = App.instance!!
            val permissions = app.contentResolver.persistedUriPermissions
            permissions.firstOrNull { it.uri.path?.contains("Android/media") == true }?.uri
        } ?: return emptyList()
        // Both package names are scanned from the same root, and their results are concatenated in
        // that order.
        val statuses = MediaScanner.loadWhatsAppStatuses(sdCard, "com.whatsapp")
        val statuses2 = MediaScanner.loadWhatsAppStatuses(sdCard, "com.whatsapp.w4b")
        Logger2.appLogger.log {
            "scanStatuses: ${statuses.size}, ${statuses2.size}"
        }
        return statuses + statuses2
    }

}
