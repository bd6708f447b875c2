/*
 * Singleton holding the download save location and the checks for writing to removable storage.
 * The chosen path lives in savePath and is persisted in the downloader_preferences store;
 * appContext must be set first, since getSavedPath and setSavedPath dereference it with !!.
 * findStorageRoot fills volumeCache with volume roots, and canWriteTo uses it to choose between a
 * file check and a stored document-tree grant. requestStorageAccess asks for a tree grant on the
 * volume of getStoredPath.
 */
package app.storage

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.text.TextUtils
import android.util.Log
import com.synerix.android.downloader.bean.DownloadStatsBean
import app.util3.EventAgent
import free.video.downloader.converter.music.App
import java.io.File
import java.io.IOException
import androidx.documentfile.provider.DocumentFile

object StorageHelper {
    val tag = StorageHelper::class.java.simpleName
    var appContext: App? = null
    /**
     * Canonical root paths of non-primary external volumes, filled on the first findStorageRoot
     * call and not cleared by this object.
     */
    val volumeCache = arrayListOf<String>()

    var savePath: String? = null

    /**
     * For a path the File API cannot write, looks up a tree URI stored in preferences under the
     * path itself. It returns true only when write permission on that tree is granted, the queried
     * mime type is non-empty, and one of supportsDelete, writeable or isFile is set.
     */
    fun canWriteTo(ctx: Context, path: String): Boolean {
        val file = File(path)
        if (!file.canWrite()) {
            val root = findStorageRoot(ctx, file)
            var docFile: DocumentFile? = null
            if (root != null) {
                docFile = if (findStorageRoot(ctx, file) == null) null else DocumentFile.fromFile(file)
                if (docFile != null && !docFile.canWrite()) {
                    return false
                }
            } else {
                val sp = ctx.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
                // An absent or empty entry skips the tree check and ends in false.
                val uriStr = sp.getString(path, "")
                if (!uriStr.isNullOrEmpty()) {
                    val treeUri = Uri.parse(uriStr)
                    // Resolves the document URI of the tree's root, so permission and metadata are
                    // checked on the granted directory itself.
                    val treeDocumentId = DocumentsContract.getTreeDocumentId(treeUri)
                    val buildDocumentUriUsingTree =
                        DocumentsContract.buildDocumentUriUsingTree(treeUri, treeDocumentId)
                    val checkCallingOrSelfUriPermission = ctx.checkCallingOrSelfUriPermission(
                        buildDocumentUriUsingTree,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    if (checkCallingOrSelfUriPermission == PackageManager.PERMISSION_GRANTED) {
                        val mimeType =
                            DocumentQuery.queryForString(ctx, buildDocumentUriUsingTree, "mime_type")
                        // Missing flags default to 0, which makes all three flag tests false.
                        val flags = DocumentQuery.queryForLong(ctx, buildDocumentUriUsingTree, "flags", 0).toInt()
                        val supportsDelete = (flags and 4) != 0
                        val writeable =
                            "vnd.android.document/directory" == mimeType && (flags and 8) != 0
                        val isFile = !TextUtils.isEmpty(mimeType) && (flags and 2) != 0
                        if (!TextUtils.isEmpty(mimeType) && (supportsDelete || writeable || isFile)) {
                            return true
                        }
                    }
                }
            }
        } else {
            return false
        }
        return false
    }

    fun hasSavePath(): Boolean {
        val path = getStoredPath()
        return !path.isNullOrEmpty()
    }

    /**
     * The in-memory value wins; when it is empty, the persisted choice is read, or null if none
     * was ever saved.
     */
    fun getSavedPath(): String? {
        return if (savePath.isNullOrEmpty()) {
            appContext!!.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
                .getString("user_choose_save_state", null)
        } else {
            savePath
        }
    }

    /**
     * 找外置存储根path
     */
    fun findStorageRoot(ctx: Context, file: File): String? {
        // Once the cache has entries, only prefix matches against it are tried; an IOException
        // from canonicalPath ends the scan with null.
        if (volumeCache.size > 0) {
            for (entry in volumeCache) {
                try {
                    if (file.canonicalPath.startsWith(entry, false)) {
                        return entry
                    }
                } catch (e: IOException) {
                    break
                }
            }
            return null
        }
        // Example: /storage/ABCD-1234/Android/data/pkg/files/external is cut before /Android/data
        // to /storage/ABCD-1234, and that root is cached in canonical form.
        for (externalFilesDir in ctx.getExternalFilesDirs("external")) {
            if (externalFilesDir != null) {
                //排除内置
                if (externalFilesDir == ctx.getExternalFilesDir("external")) {
                    continue
                }
                val filePath = externalFilesDir.absolutePath
                val index = filePath.lastIndexOf("/Android/data")
                if (index < 0) {
                    Log.w(tag, "Unexpected external file dir: ${externalFilesDir.absolutePath}")
                    continue
                } else {
                    var storageRootPath = externalFilesDir.absolutePath.substring(0, index)
                    try {
                        // If canonicalization fails, the raw prefix is kept.
                        storageRootPath = File(storageRootPath).canonicalPath
                    } catch (e: IOException) {
                    }
                    volumeCache.add(storageRootPath)
                }
            }
        }
        if (volumeCache.isEmpty()) {
            //没有找到时使用默认sd卡路径
            volumeCache.add("/storage/sdcard1")
        }

        val volumes = volumeCache.toTypedArray()
        for (entry in volumes) {
            try {
                if (file.canonicalPath.startsWith(entry, false)) {
                    return entry
                }
            } catch (e: IOException) {
                break
            }
        }
        return null
    }

    /**
     * Casts the lazy value computed by ValueSupplier(0), which is a volume path string or null.
     */
    fun getStoredPath(): String? {
        return storagePathLazy.value as String?
    }

    /**
     * Computed once on first access. A null result is cached too, so setting appContext later does
     * not cause a retry.
     */
    val storagePathLazy: Lazy<Any?> = lazy(ValueSupplier(0))
    /**
     * getStoredPath must be non-null, because the !! throws a NullPointerException that the catch
     * does not cover. The result comes back through the activity's onActivityResult with request
     * code 8000.
     */
    fun requestStorageAccess(activity: Activity) {
        try {
            val sdkVersion = Build.VERSION.SDK_INT
            val sm = activity.getSystemService(StorageManager::class.java)
            val volume = sm.getStorageVolume(File(getStoredPath()!!))

            val intent = volume?.createAccessIntent(null) ?: Intent(
                Intent.ACTION_OPEN_DOCUMENT_TREE
            )

            // From Q onward, the action becomes ACTION_OPEN_DOCUMENT_TREE even when the intent
            // came from the volume, and any extras on that intent are kept.
            if (sdkVersion >= Build.VERSION_CODES.Q) {
                intent.action = Intent.ACTION_OPEN_DOCUMENT_TREE
            }
            activity.startActivityForResult(intent, 8000)
        } catch (e: ActivityNotFoundException) {
            val cause: Throwable? = e.cause
            EventAgent.recordError(cause, null)
        }
    }

    /**
     * Updates memory and persists asynchronously with apply(); a null path removes the stored
     * entry.
     */
    fun setSavedPath(path: String?) {
        savePath = path
        appContext!!.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE).edit()
            .putString("user_choose_save_state", savePath).apply()
    }

    var cachedItems: ArrayList<app.downloader.parse.ParseInfo>? = null

    var downloadStats: DownloadStatsBean? = null
}
