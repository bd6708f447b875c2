/*
 * Loads the saved website labels from the label database and hands them to a callback, first
 * moving older preference-stored labels into the database while a migration flag is set. The flow
 * body runs on Dispatchers.IO: it optionally migrates, reads all labels, links each label to its
 * parent by id and emits the list. Collection happens in the caller's coroutine, so the callback
 * runs there. Any upstream exception is caught and the callback receives an empty list instead.
 */
package web.model

import analytics.logException
import android.content.Context
import app.common.LabelFactory
import app.common.LabelListToken
import app.common.PrefsHelper
import app.db.history.DispatchLambda
import com.google.gson.Gson
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.data.LabelData
import free.video.downloader.converter.music.data.db.LabelBeanDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.UUID
import java.util.regex.Pattern

class LocalWebsiteDataLoader(private val callback: DispatchLambda) {
    suspend fun load() {
        flow {
            val app = App.instance
            // Migration runs only while the flag reads true, with true as the default when it is
            // absent; failures inside runCatching are swallowed, so the database read below still
            // happens.
            if (app != null && PrefsHelper.getBoolean2(app, "is_use_label_old_data", true)) {
                kotlin.runCatching {
                    val string2 = PrefsHelper.getString2(app, "last_finished_url")
                    val oldCache =
                        if (string2?.isNotEmpty() == true) {
                            PrefsHelper.putString2(app, "last_finished_url", "")

                            arrayListOf(
                                LabelData(
                                    Pattern.compile("-").matcher(UUID.randomUUID().toString())
                                        .replaceAll(""), "", "", string2, true, System.currentTimeMillis()
                                )
                            )
                        } else {
                            (try {
                                // Missing or malformed JSON yields null, which becomes an empty
                                // list, so nothing is inserted.
                                Gson().fromJson<ArrayList<LabelFactory>>(
                                    PrefsHelper.getString2(app, "local_memory_link_key"),
                                    LabelListToken().type
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }).let {
                                ArrayList<LabelData>().apply {
                                    it?.forEach {
                                        add(LabelFactory.createLabel().apply {
                                            iconUrl = it.iconUrl
                                            title = it.title.orEmpty()
                                            url = it.url.orEmpty()
                                            selected = it.selected
                                        })
                                    }
                                }
                            }
                        }
                    if (oldCache.isNotEmpty()) {
                        LabelBeanDatabase.getInstance()?.labelBeanDao()?.insert(oldCache)
                    }
                }
                // The flag is written outside runCatching, so it is turned off even when the
                // migration above threw.
                app.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean(
                    "is_use_label_old_data",
                    false
                ).apply()
            }
            val localLabels: List<LabelData> =
                LabelBeanDatabase.getInstance()?.labelBeanDao()?.getAll() ?: arrayListOf()
            for (label in localLabels) {
                label.crateLabelId?.let {
                    if (it.isNotEmpty()) {
                        // Links the label to the label in the same list whose id equals its
                        // crateLabelId; with no match createLabel becomes null.
                        label.createLabel = localLabels.firstOrNull { sub -> sub.id == label.crateLabelId }
                    }
                }
            }
            emit(localLabels)
        }
            .flowOn(Dispatchers.IO)
            .catch {
                it.printStackTrace()
                it.cause?.logException()
                callback.invoke(arrayListOf<LabelData>())
            }
            .collect {
                callback.invoke(it)
            }
    }
}
