/*
 * Decides where a download is written on Android, and moves, deletes and publishes the result.
 * createDocumentUri first tries a document tree URI saved in shared preferences, then falls back
 * to createTargetUri. On API 29+ createTargetUri inserts a MediaStore row whose collection and top
 * folder depend on the MIME type; on older releases it builds a file URI under external storage or
 * a cache directory. Every new name goes through generateUniqueName, which adds the current time
 * in milliseconds before the extension. moveFromUriToUri tries a plain rename or a stream copy,
 * then removes the source through deleteUri, which can call publishFile to rescan.
 */
package app.download.analytics

import logging.AppLog
import app.fileinfo.UriInspector
import app.fileinfo.UriInspector.FileStat
import app.global.CacheDirHolder
import util.MimeTypeResolver
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.webkit.URLUtil
import androidx.documentfile.provider.DocumentFile
import logging.Logger2 as EventLog
import app.util3.EventAgent
import java.io.File

object MediaStorageCompat {
    fun createDocumentUri(
        context: Context,
        dirRelativePath: String,
        fileName: String,
        mimeType: String?,
        defaultUri: Uri?,
    ): Uri? {
        // This name is used only for the document tree path. createTargetUri builds its own name
        // from fileName, so a fallback name can carry a different timestamp.
        val renamedName = generateUniqueName(fileName)

        val sp = context.getSharedPreferences(
            "downloader_preferences",
            Context.MODE_PRIVATE
        )
        // A tree URI held by this preference is used only when mimeType is non-null; otherwise the
        // fallback below runs.
        val sdUriConfig = sp.getString("local_external_sd_writable_uri", null)
        if (sdUriConfig != null && mimeType != null) {
            val sdUri = sdUriConfig.toUri()
            // createDocument needs a document URI, so the saved tree URI is turned into the
            // document URI of the tree's root, and the new file becomes its child.
            val sdDir = DocumentsContract.buildDocumentUriUsingTree(
                sdUri, DocumentsContract.getTreeDocumentId(sdUri)
            )
            val documentMimeType = mimeType
            // 这里有可能会抛异常
            val uri = try {
                // An exception here becomes null, and a null result ends in the createTargetUri
                // fallback instead of failing the call.
                DocumentsContract.createDocument(
                    context.contentResolver,
                    sdDir, documentMimeType, renamedName
                )
            } catch (e: Exception) {
                null
            }
            var documentFile: DocumentFile? = null
            if (uri != null) {
                documentFile = DocumentFile.fromSingleUri(
                    context,
                    uri
                )
            }
            if (documentFile?.uri != null) {
                return documentFile.uri
            }
        }
        // Gets the original fileName rather than renamedName, because createTargetUri adds its own
        // timestamp and would otherwise add a second one.
        return createTargetUri(context, dirRelativePath, fileName, mimeType, defaultUri)
    }

    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    fun createTargetUri(
        context: Context,
        dirRelativePath: String,
        fileName: String,
        mimeType: String?,
        defaultUri: Uri?
    ): Uri? {
        var targetUri: Uri? = null
        // Only the second segment is kept. "Download/MyApp/sub" gives "MyApp", and "/Videos"
        // splits into "" and "Videos" and gives "Videos". That folder is later placed under the
        // collection's standard directory, so the first and deeper segments are dropped on API
        // 29+.
        val folderName: String = if (dirRelativePath.contains("/")) {
            dirRelativePath.split("/").toTypedArray()[1]
        } else {
            dirRelativePath
        }
        // RELATIVE_PATH and scoped MediaStore inserts are used from API 29. Older releases get a
        // plain file URI instead.
        if (Build.VERSION.SDK_INT >= 29) {
            val renamedName =
                generateUniqueName(fileName)
            try {
                val insertValues = ContentValues()
                // A null mimeType is resolved from the renamed file name, so the extension in
                // fileName decides the collection.
                val realMimeType = mimeType ?: MimeTypeResolver.resolve(File(renamedName), null)
                val currentTime = System.currentTimeMillis()
                // The match is a substring test, tried in the order audio, video, image. A type
                // containing "audio" goes to Music even if it also contains "video".
                if (realMimeType.contains("audio")) {
                    insertValues.also {
                        it.put(MediaStore.Audio.Media.DISPLAY_NAME, renamedName)
                        it.put(
                            MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/" + folderName
                        )
                        it.put(MediaStore.Audio.Media.DATE_TAKEN, currentTime)
                        it.put(MediaStore.Audio.Media.DATE_MODIFIED, currentTime)
                        it.put(MediaStore.Audio.Media.DATE_ADDED, currentTime)
                        it.put(MediaStore.Audio.Media.MIME_TYPE, realMimeType)
                    }
                    // insert can return null. targetUri then stays null, and defaultUri is
                    // returned below.
                    targetUri = context.contentResolver
                        .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, insertValues)
                } else if (realMimeType.contains("video")) {
                    insertValues.also {
                        it.put(MediaStore.Video.Media.DISPLAY_NAME, renamedName)
                        it.put(
                            MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + folderName
                        )
                        it.put(MediaStore.Video.Media.DATE_TAKEN, currentTime)
                        it.put(MediaStore.Video.Media.DATE_MODIFIED, currentTime)
                        it.put(MediaStore.Video.Media.DATE_ADDED, currentTime)
                        it.put(MediaStore.Video.Media.MIME_TYPE, realMimeType)
                    }
                    targetUri = context.contentResolver
                        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insertValues)
                } else if (realMimeType.contains("image")) {
                    insertValues.also {
                        it.put(MediaStore.Images.Media.DISPLAY_NAME, renamedName)
                        it.put(
                            MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folderName
                        )
                        it.put(MediaStore.Images.Media.DATE_TAKEN, currentTime)
                        it.put(MediaStore.Images.Media.DATE_MODIFIED, currentTime)
                        it.put(MediaStore.Images.Media.DATE_ADDED, currentTime)
                        it.put(MediaStore.Images.Media.MIME_TYPE, realMimeType)
                    }
                    targetUri = context.contentResolver
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insertValues)
                } else {
                    // 未知类型，但是需要下载的，存到Downloads目录下
                    EventLog.log { "MediaStorageCompat unknown mimeType: $realMimeType" }
                    // Any type not matched above goes through the generic Files collection into
                    // Downloads/folderName.
                    insertValues.also {
                        it.put(MediaStore.Files.FileColumns.DISPLAY_NAME, renamedName)
                        it.put(
                            MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + folderName
                        )
                        it.put(MediaStore.Files.FileColumns.DATE_TAKEN, currentTime)
                        it.put(MediaStore.Files.FileColumns.DATE_MODIFIED, currentTime)
                        it.put(MediaStore.Files.FileColumns.DATE_ADDED, currentTime)
                        it.put(MediaStore.Files.FileColumns.MIME_TYPE, realMimeType)
                    }
                    targetUri = context.contentResolver.insert(
                        MediaStore.Files.getContentUri("external"),
                        insertValues
                    )
                }
            } catch (err: IllegalArgumentException) {
                // Only IllegalArgumentException is caught, so any other exception from insert
                // reaches the caller. After a caught error targetUri is still null and defaultUri
                // is returned.
                EventAgent.recordError(err, null)
            }
            return targetUri ?: defaultUri
        } else {
            val renamedName =
                generateUniqueName(fileName)
            var pictureDir: File? = null
            val mounted =
                Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
            val isExternalStorageRemovable = Environment.isExternalStorageRemovable()
            // The public path is used only when storage is mounted or not removable, and write
            // permission is granted. Root "/storage/emulated/0" with "Download/App" becomes
            // "/storage/emulated/0/Download/App".
            if (mounted || !isExternalStorageRemovable) {
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val rootDir = Environment.getExternalStorageDirectory()
                    if (rootDir != null && rootDir.absolutePath != null) {
                        var parentPath = rootDir.absolutePath
                        for (folder in dirRelativePath.split("/").toTypedArray()) {
                            parentPath = parentPath + "/" + folder
                        }
                        pictureDir = File(parentPath)
                    }
                }
            }
            // Without permission or usable storage, the directory is dirRelativePath under
            // getCacheDirectory.
            if (pictureDir == null) {
                pictureDir = File(getCacheDirectory(context), dirRelativePath)
            }
            // Only the directory is created. The returned file URI points to a file that the
            // caller still has to write.
            if (!pictureDir.exists()) {
                pictureDir.mkdirs()
            }
            val dest = File(pictureDir, renamedName)
            return dest.toUri()
        }
    }

    /**
     * "video.mp4" becomes "video_T.mp4", where T is the current time in milliseconds.
     * "archive.tar.gz" becomes "archive.tar_T.gz", because only the last segment is treated as the
     * extension. "noext" becomes "noext_T", and ".hidden" becomes "_T.hidden". Two calls in the
     * same millisecond with the same name give the same result.
     */
    fun generateUniqueName(fileName: String): String {
        val segments = fileName.split(".").toTypedArray()
        val segCount = segments.size
        var suffix = ""
        if (0 != segCount && 1 != segCount) {
            val arrayList: List<String> = segments.takeLast(1)
            suffix = ".${arrayList.joinToString(".")}"
        }

        var renamedName = fileName
        // The extension is cut at the last dot, so the same segment taken as suffix is removed
        // before the timestamp is inserted.
        if (suffix.isNotEmpty()) {
            renamedName = renamedName.substring(0, renamedName.lastIndexOf("."))
        }
        // 文件命名必须全局唯一
        val currentTime = System.currentTimeMillis()
        renamedName = "${renamedName}_$currentTime$suffix"
        return renamedName
    }

    /**
     * Deletes only when UriInspector reports that the target exists; an inspect failure counts as
     * missing. Content URIs go through the ContentResolver, others are deleted by path. Errors are
     * recorded or swallowed, never thrown.
     */
    fun deleteUri(context: Context, uriStr: String, rescan: Boolean) {
        val uri: Uri = uriStr.toUri()
        val fileStat = try {
            UriInspector.inspect(context, uriStr)
        } catch (e: Exception) {
            null
        }

        if (fileStat?.exists == true) {
            if (URLUtil.isContentUrl(uriStr)) {
                try {
                    context.contentResolver.delete(uri, null, null)
                } catch (e: Exception) {
                    EventAgent.recordError(e, null)
                }
            } else {
                runCatching {
                    uri.path?.let {
                        val targetFile = File(it)
                        targetFile.delete()
                    }
                }
            }

        }
        if (rescan) {
            // publishFile runs with isPending false here. On API 29+ that does nothing, so the
            // rescan only takes effect below API 29 and for file or scheme-less URIs.
            publishFile(context, uri, false)
        }
    }

    /**
     * Acts only on URIs with an empty or "file" scheme; content URIs are ignored. On API 29+ it
     * clears IS_PENDING through an update, and only when isPending is true. Below API 29 it asks
     * the media scanner to scan the path.
     */
    fun publishFile(context: Context, uri: Uri, isPending: Boolean) {
        val scheme = uri.scheme
        if (TextUtils.isEmpty(scheme) || "file" == scheme) {
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                if (isPending) {
                    try {
                        val contentResolver: ContentResolver = context.contentResolver
                        val values = ContentValues()
                        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        contentResolver.update(uri, values, null, null)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                        EventAgent.recordError(e, null)
                    }
                }
            } else {
                uri.path?.let {
                    // Null MIME types and a null callback let the scanner infer the type, and
                    // nothing is notified when the scan ends. The application context is used.
                    MediaScannerConnection.scanFile(
                        context.applicationContext,
                        arrayOf(it),
                        null, null
                    )
                }
            }
        }
    }

    /**
     * Returns toUri only when the data has reached the target. Every failure, a missing source,
     * and equal URIs return fromUri, so callers can compare the result with fromUri.
     */
    fun moveFromUriToUri(fromUri: Uri, toUri: Uri, context: Context): Uri {
        var fileStat: FileStat? = try {
            UriInspector.inspect(context, fromUri.toString())
        } catch (e: Exception) {
            null
        }

        if (fileStat?.exists == true) {
            // URIs are compared as strings, so two spellings of the same location do not match
            // here.
            if (fromUri.toString() == toUri.toString()) {
                EventLog.log { "MediaStorageCompat.moveFromUriToUri: same uri" }
                return fromUri
            }
            EventLog.log { "MediaStorageCompat.moveFromUriToUri: $fromUri -> $toUri" }

            // 两端都是文件时直接复制或移动文件
            if (URLUtil.isFileUrl(fromUri.toString()) && URLUtil.isFileUrl(toUri.toString())) {
                val fromFile = fromUri.path?.let { File(it) }
                val destFile = toUri.path?.let { File(it) }
                if (fromFile != null && destFile != null) {
                    // The length is read before the rename, because a renamed source no longer
                    // exists and would report zero.
                    val fromFileLength = fromFile.length()
                    if (destFile.exists()) {
                        destFile.delete()
                        AppLog.d(
                            "MediaStorageCompat::",
                            "MediaStorageCompat.destFile exist, delete"
                        )
                    }
                    // renameTo fails when the parent directory is missing, so it is created first.
                    if (destFile.parentFile?.exists() != true) {
                        destFile.parentFile?.mkdirs()
                    }
                    try {
                        val result = fromFile.renameTo(destFile)
                        AppLog.d("MediaStorageCompat::", "copyOrMoveFile result: $result")
                        // Success is judged by the destination's existence and matching length,
                        // not by the rename result. If they do not match, control falls through to
                        // the stream copy below.
                        if (destFile.exists() && destFile.length() == fromFileLength) {
                            AppLog.d(
                                "MediaStorageCompat::",
                                "MediaStorageCompat.moveFromUriToUri: $toUri"
                            )
                            return toUri
                        } else {
                            AppLog.d(
                                "MediaStorageCompat::",
                                "MediaStorageCompat move failed, destFile length=${destFile.length()}, fromFile length=$fromFileLength"
                            )
                        }
                    } catch (e: Exception) {
                        EventAgent.recordError(e, null)
                        Log.e(
                            "MediaStorageCompat::",
                            "MediaStorageCompat.moveFromUriToUri: ",
                            e
                        )
                    }
                }
            }
            // The stream copy handles content URIs, mixed schemes, and file moves whose rename did
            // not succeed.
            val resolver = context.contentResolver
            val inputStream = try {
                resolver.openInputStream(fromUri)
            } catch (e: Exception) {
                EventAgent.recordError(e, null)
                null
            }

            val outputStream = try {
                resolver.openOutputStream(toUri)
            } catch (e: Exception) {
                EventAgent.recordError(e, null)
                null
            }
            // Whichever stream did open is closed before fromUri is returned, so no handle is left
            // open.
            if (inputStream == null || outputStream == null) {
                inputStream?.close()
                outputStream?.close()
                return fromUri
            }
            if (inputStream != null) {
                inputStream.use { input ->
                    if (outputStream != null) {
                        outputStream.use { output ->
                            val buffer = ByteArray(8 * 1024)
                            var read: Int
                            try {
                                while (input.read(buffer).also { read = it } != -1) {
                                    output.write(buffer, 0, read)
                                }
                            } catch (e: Exception) {
                                // A read or write failure is reported with the target URI and
                                // returns fromUri. The enclosing use blocks close both streams on
                                // the way out.
                                DownloadEventReporter.reportWriteFileError(
                                    toUri.toString(),
                                    e.message
                                )
                                EventAgent.recordError(e, null)
                                return fromUri
                            }
                        }
                    }
                }
            }
            // After the copy, only the target's existence is checked, not its length. The source
            // is then deleted with a rescan.
            fileStat = try {
                UriInspector.inspect(context, toUri.toString())
            } catch (e: Exception) {
                null
            }

            if (fileStat?.exists == true) {
                deleteUri(
                    context,
                    fromUri.toString(),
                    true
                )
                return toUri
            } else {
                EventLog.log { "MediaStorageCompat.moveFromUriToUri: target not exist" }
                return fromUri
            }
        } else {
            EventLog.log { "MediaStorageCompat.moveFromUriToUri: source not exist" }
            return fromUri
        }
    }

    fun parseLocalUri(localUriStr: String): Uri {
        return if (URLUtil.isContentUrl(localUriStr) || URLUtil.isFileUrl(localUriStr)) {
            localUriStr.toUri()
        } else if (localUriStr.toUri().scheme.isNullOrEmpty()) {
            File(localUriStr).toUri()
        } else {
            localUriStr.toUri()
        }
    }

    /**
     * For content URIs the DISPLAY_NAME column of the first row is used. A null or empty value, no
     * row, an error while reading, or a non-content URI all fall back to the URI's last path
     * segment. An exception thrown by query itself is not caught here.
     */
    fun getDisplayName(context: Context, uriString: String): String? {
        val uri = uriString.toUri()
        if (URLUtil.isContentUrl(uriString)) {
            context.contentResolver.query(
                uri, arrayOf(
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                ), null, null, null
            )
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        try {
                            // Video.Media.DISPLAY_NAME is inherited from MediaColumns, so it names
                            // the same column as the projection above.
                            val displayNameIdx =
                                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                            var fileName: String? =
                                if (cursor.isNull(displayNameIdx)) null
                                else cursor.getString(displayNameIdx)
                            if (fileName.isNullOrEmpty()) {
                                fileName = uri.lastPathSegment
                            }
                            return fileName
                        } catch (e: Exception) {
                            EventAgent.recordError(e, null)
                            if (AppLog.isDebug) {
                                Log.d(
                                    "MediaStorageCompat::",
                                    "MediaStorageCompat.getDisplayNameOfUri: ",
                                    e
                                )
                            }
                        }
                    }
                }
        }
        return uri.lastPathSegment
    }

    /**
     * The settings value from CacheDirHolder wins when it is non-null. Otherwise the path is
     * external storage plus "/Android/data/<package>/cache/". It is not created here;
     * createTargetUri creates subdirectories below it.
     */
    fun getCacheDirectory(context: Context): File {
        val settingsCache = CacheDirHolder.settingsLazy.value
        if (settingsCache != null) {
            return settingsCache
        }
        val appCacheDir = File(
            Environment.getExternalStorageDirectory().path
                    + "/Android/data/" +
                    context.packageName + "/cache/"
        )
        return appCacheDir
    }
}
