/*
 * Turns status media into WaStatus items, either from a plain File or from a document-tree folder
 * reached through the storage access framework. toMediaItem types a file by its extension.
 * loadWhatsAppStatuses walks a fixed folder path, keeps image and video entries by MIME type,
 * sorts them newest first and drops repeated names.
 */
package app.media.files

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import free.video.downloader.converter.music.App
import logging.Logger2
import media.MediaType
import whatsapp.media.CoilGsImageLoader as WhatsThumbnails
import whatsapp.media.MediaExtensions
import whatsapp.media.isSupportedMediaFile
import status.savedb.WaStatus
import java.io.File

object MediaScanner {

    /**
     * Returns null for unsupported files; a supported file whose extension is not in the video
     * list becomes an image.
     */
    fun toMediaItem(file: File): WaStatus? {
        return if (isSupportedMediaFile(file)) {
            val mediaType =
                if (MediaExtensions.VIDEO_EXTENSIONS.contains(file.name.substringAfterLast(".", ""))) {
                    MediaType.VIDEO
                } else {
                    MediaType.IMAGE
                }
            WaStatus(
                uri = Uri.fromFile(file),
                type = mediaType,
                name = file.name,
                thumbnailUri = WhatsThumbnails.getThumbnailUri(file.name, mediaType),
                lastModified = file.lastModified(),
                fileSize = file.length(),
            )
        } else {
            null
        }
    }

    // Reads <tree>/<dirPath>/WhatsApp/Media/.Statuses, newest first, one entry per file name.
    fun loadWhatsAppStatuses(dirUri: Uri, dirPath: String): List<WaStatus> {
        Logger2.log { "loadStatuses($dirUri, $dirPath)" }
        val statusDir =
            App.instance?.let { DocumentFile.fromTreeUri(it, dirUri)?.findFile(dirPath) }
                ?: return emptyList()
        val waFile = statusDir.findFile("WhatsApp") ?: return emptyList()
        val mediaFile = waFile.findFile("Media") ?: return emptyList()
        val statusesFile = mediaFile.findFile(".Statuses") ?: return emptyList()

        val files = statusesFile.listFiles() ?: return emptyList()
        // .nomedia is dropped by name, and entries with no MIME type, or a type that starts with
        // neither image nor video, are skipped.
        val targets = files.filterNot { it.name == ".nomedia" }.filter {
            val mimeType = it.type
            mimeType != null && (mimeType.startsWith("image") || mimeType.startsWith("video"))
        }.sortedWith { o1, o2 ->
            compareValues(o2.lastModified(), o1.lastModified())
        }.map {
            // Entries reaching here already had a non-null type, so the empty-string fallback only
            // satisfies the nullable call; anything not starting with video is treated as an
            // image.
            val mimeType = it.type ?: ""
            val mediaType = if (mimeType.startsWith("video")) MediaType.VIDEO else MediaType.IMAGE
            WaStatus(
                uri = it.uri,
                type = mediaType,
                name = it.name ?: "",
                thumbnailUri = WhatsThumbnails.getThumbnailUri(it.name ?: "", mediaType),
                lastModified = it.lastModified(),
                fileSize = it.length(),
            )
        }
        return targets.distinctBy { it.name }
    }
}
