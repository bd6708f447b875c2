/*
 * Holds the published web history as LiveData, filled by publishHistory from database reads.
 * saveTitle and saveWebIcon look up a history row by URL, update it or build a new one, insert it,
 * and republish. deleteHistoryList is set by InitializeWebHistoriesJob.
 */
package com.zalsabex.android.mediaprovider.db

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.db.history.DeleteWebHistoryBean
import app.db.history.WebHistoryBean
import kotlinx.coroutines.launch
import app.util3.ServiceHolder
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList

object WebHistoryManager {

    val historyLiveData = MutableLiveData<CopyOnWriteArrayList<WebHistoryBean>>()

    var deleteHistoryList: List<DeleteWebHistoryBean> = listOf()

    /**
     * Untitled rows are dropped and the result is capped at 50. For example, 80 rows with 10
     * untitled leave 70, and the first 50 are posted. A null list posts an empty list rather than
     * keeping the old one.
     */
    fun publishHistory(list: List<WebHistoryBean>?) {
        if (list != null) {
            val listFiltered = list.filter { !it.title.isNullOrEmpty() }
            val listLimited = listFiltered.subList(0, Math.min(listFiltered.size, 50))
            // postValue can be called from background threads, but the value is applied later on
            // the main thread.
            historyLiveData.postValue(CopyOnWriteArrayList(listLimited))
        } else {
            historyLiveData.postValue(CopyOnWriteArrayList())
        }
    }

    /**
     * Matches by substring of the URL and returns the first entry in list order that has an icon
     * path. It reads the current value, which may not yet include a pending postValue.
     */
    fun findIconPath(domain: String?): String? {
        domain?.let {
            WebHistoryManager.historyLiveData.value?.forEach {
                if (it.url.contains(domain) && it.iconLocalPath.isNotEmpty()) {
                    return it.iconLocalPath
                }
            }
        }
        return null
    }

    fun saveTitle(context: Context?, url: String?, title: String?) {
        // The work runs in the scope from ServiceHolder.getService(), so the caller does not wait
        // for the database.
        ServiceHolder.getService().launch {
            val context = context?.applicationContext
            if (context != null
                && url != null
                && !TextUtils.isEmpty(title)
                && !TextUtils.equals(url, "about:blank")
            ) {
                val webHistoryDao = MediaInfoDatabase.Provider.getInstance(context)?.webHistoryDao()
                var webHistory = webHistoryDao?.findByUrl(url)
                if (webHistory == null) {
                    // title is non-null here because TextUtils.isEmpty returned false above.
                    webHistory = WebHistoryBean(url, title!!, "", System.currentTimeMillis())
                } else {
                    webHistory.title = title!!
                    webHistory.createTimeMillis = System.currentTimeMillis()
                }
                webHistoryDao?.insert(webHistory)
                publishHistory(webHistoryDao?.getAll())
            }
        }
    }

    /**
     * Saves [icon] as the page host's icon file under filesDir/web_icon, records it (and [title])
     * on the page's history row, and hands the file path to [callback]. Runs on the caller's
     * (background) thread; nothing happens without a context, url or icon.
     */
    fun saveWebIcon(context: Context?, url: String?, icon: Bitmap?, title: String?, callback: (Any?) -> Unit) {
        val appContext = context?.applicationContext ?: return
        if (url == null || icon == null || TextUtils.equals(url, "about:blank")) return
        // A URL without a host returns early, and the callback is not called.
        val host = Uri.parse(url).host ?: return
        val dir = File(appContext.filesDir, "web_icon")
        dir.mkdirs()
        // The file is named by host, so all pages on one host share and overwrite a single icon
        // file.
        val file = File(dir, "$host.png")
        FileOutputStream(file).use { icon.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val webHistoryDao = MediaInfoDatabase.Provider.getInstance(appContext)?.webHistoryDao()
        val webHistory = webHistoryDao?.findByUrl(url)
        // Unlike saveTitle, no row is created for an unknown URL, but the callback still receives
        // the path.
        if (webHistory != null) {
            webHistory.iconLocalPath = file.absolutePath
            if (!title.isNullOrEmpty()) webHistory.title = title
            webHistoryDao.insert(webHistory)
            publishHistory(webHistoryDao.getAll())
        }
        callback(file.absolutePath)
    }
}
