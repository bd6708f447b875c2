/*
 * Writes a page icon as a PNG into the "webIcons" cache directory, records the path and title on
 * the URL's history row, republishes the history, and passes the path to the callback. It does
 * nothing when the context, URL or icon is null, the URL is about:blank, or the directory does not
 * exist. runCatching swallows any failure, and then the callback is not called.
 */
package com.zalsabex.android.mediaprovider.db

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import free.video.downloader.converter.music.R
import app.db.history.WebHistoryBean
import app.util3.FileUtils
import java.io.File
import java.io.FileOutputStream

class SaveWebIconJob(
    val context: Context?,
    val url: String?,
    val icon: Bitmap?,
    val title: String?,
    val callback: (path: String) -> Unit
) {
    internal suspend fun run() {
        // Copying the properties into locals lets the null checks below smart-cast them.
        val url = url
        val icon = icon
        val title = title
        val applicationContext = context?.applicationContext
        if (context != null
            && applicationContext != null
            && url != null
            && icon != null
            && !TextUtils.equals(url, "about:blank")
        ) {
            val dir = FileUtils.getCacheDirectory(context, "webIcons")
            if (dir.exists()) {
                runCatching {
                    var bitmap: Bitmap = icon
                    // Too small YouTube favicons are replaced by bundled ones
                    when {
                        url.contains("ssyoutube") -> {
                            if (bitmap.width <= 52 && bitmap.height <= 52) {
                                bitmap =
                                    BitmapFactory.decodeResource(
                                        applicationContext.resources,
                                        R.drawable.ic_youtube_icon_default
                                    )
                            }
                        }

                        url.contains("youtube") -> {
                            if (bitmap.width < 32 && bitmap.height < 32) {
                                bitmap =
                                    BitmapFactory.decodeResource(
                                        applicationContext.resources,
                                        R.drawable.ic_youtube_icon_web_browser
                                    )
                            }
                        }
                    }
                    // The name comes from the current millisecond, so two saves in the same
                    // millisecond overwrite one file.
                    val imageName = "${System.currentTimeMillis()}.png"
                    val file = File(dir, imageName)
                    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    val path = file.absolutePath
                    val webHistoryDao = MediaInfoDatabase.Provider.getInstance(applicationContext)?.webHistoryDao()
                    var webHistory = webHistoryDao?.findByUrl(url)
                    if (webHistory == null) {
                        // The title is left empty here because it is set for both branches just
                        // below.
                        webHistory = WebHistoryBean(url, "", path, System.currentTimeMillis())
                    } else {
                        webHistory.iconLocalPath = path
                        webHistory.createTimeMillis = System.currentTimeMillis()
                    }
                    // A null title stores an empty string, and publishHistory then leaves that row
                    // out of the published list.
                    webHistory.title = title ?: ""
                    webHistoryDao?.insert(webHistory)
                    WebHistoryManager.publishHistory(webHistoryDao?.getAll())
                    callback.invoke(path)
                }
            }
        }
    }

}
