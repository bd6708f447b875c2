/*
 * Runs one of three jobs picked by dispatchId, each casting target and the argument to the types
 * that job needs. Case 0 is the body of WebHistoryDaoImpl.findByUrl: target is the url, the
 * argument is an open SQLiteConnection, and the result is the matching WebHistoryBean or null.
 * Case 1 handles a click in SelectLanguageActivity by saving the chosen language and restarting
 * into MainActivity. Any other id takes a WebFragment and a mutable label list, picks one current
 * label, hands the list to the web view group and marks the fragment's labels as initialized.
 */
package app.db.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.common.LanguageManager
import logging.Logger2
import app.util3.EventAgent
import free.video.downloader.converter.music.data.LabelData
import free.video.downloader.converter.music.data.db.LabelBeanDatabase
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.SelectLanguageActivity
import free.video.downloader.converter.music.web.ui.WebFragment
import free.video.downloader.converter.music.web.webview.WebViewGroup

// Shared function object: dispatchId selects which behavior runs on the target.
class DispatchLambda(
    private val target: Any,
    private val dispatchId: Int,
) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return when (dispatchId) {
            0 -> {
                val url = target as String
                val _connection = p0 as SQLiteConnection
                val _sql: String = "SELECT * from web_history WHERE url=?"
                // The statement is prepared before the try so the finally block closes it whether
                // reading succeeds or throws.
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, url)
                    // Column positions are looked up by name once before stepping; a missing
                    // column throws instead of yielding an index.
                    val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfIconLocalPath: Int = getColumnIndexOrThrow(_stmt,
                        "iconLocalPath")
                    val _columnIndexOfCreateTimeMillis: Int =
                        getColumnIndexOrThrow(_stmt, "createTimeMillis")
                    val _result: WebHistoryBean?
                    if (_stmt.step()) {
                        val _tmpUrl: String
                        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpIconLocalPath: String
                        _tmpIconLocalPath = _stmt.getText(_columnIndexOfIconLocalPath)
                        val _tmpCreateTimeMillis: Long
                        _tmpCreateTimeMillis = _stmt.getLong(_columnIndexOfCreateTimeMillis)
                        _result =
                            WebHistoryBean(_tmpUrl, _tmpTitle, _tmpIconLocalPath,
                                _tmpCreateTimeMillis)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            1 -> {
                val activity = target as SelectLanguageActivity
                // The clicked View is only cast, not used; the cast throws if the argument is not
                // a View.
                p0 as View
                // With no language chosen (null or blank) the click does nothing and returns Unit.
                if (!activity.currentLanguage.isNullOrBlank()) {
                    val selectedLanguage = activity.currentLanguage!!
                    // The choice is stored under common_sp/locale_language with apply(), which
                    // writes to disk asynchronously.
                    activity.getSharedPreferences("common_sp",
                        Context.MODE_PRIVATE).edit().putString("locale_language",
                        selectedLanguage).apply()
                    val bundle = Bundle()
                    bundle.putString("language", LanguageManager.toLanguageCode(selectedLanguage))
                    EventAgent.logEventWithFirstFlag("a1_13_select_app_language", bundle)
                    val intent: Intent = Intent(activity, MainActivity::class.java)
                    // Extras from the intent that opened this screen are copied so MainActivity
                    // receives the same launch arguments.
                    activity.intent.extras?.let { intent.putExtras(it) }
                    LanguageManager.setLanguage(selectedLanguage)
                    activity.finish()
                    activity.startActivity(intent)
                }
                Unit
            }
            else -> {
                val fragment = target as WebFragment
                @Suppress("UNCHECKED_CAST")
                val webHistoryLabels: MutableList<LabelData> = p0 as MutableList<LabelData>
                // A null binding or web view group skips all label work, but labelInitialized is
                // still set below.
                val webView: WebViewGroup? = fragment.binding?.webViewGroup
                if (webView != null) {
                    val outerLabels: MutableList<LabelData> = webHistoryLabels
                    Logger2.log { "autoProgress labels(${outerLabels.size}): $outerLabels" }
                    var selected: LabelData? = null
                    // Always keep at least one label
                    if (outerLabels.isEmpty()) {
                        // An empty list gets a default label, also inserted into the label
                        // database when getInstance and its DAO are non-null.
                        outerLabels.add(LabelData.getDefaultBean())
                        LabelBeanDatabase.getInstance()?.labelBeanDao()?.insert(outerLabels[0])
                    }
                    // Only the first selected label stays selected
                    outerLabels.forEachIndexed { _, label ->
                        if (selected == null && label.selected) {
                            selected = label
                        } else {
                            label.selected = false
                        }
                    }
                    // If no label was flagged, the first label becomes current, but its selected
                    // field is left false.
                    if (selected == null) {
                        selected = outerLabels[0]
                    }
                    Logger2.log {
                        "init label(${outerLabels.size}): [${
                            outerLabels.joinToString(separator = "\n",
                                transform = { label ->
                                    "    \"$label\""
                                })
                        }]\n  init selected: $selected"
                    }
                    // selected is non-null here because the list holds at least one label, so
                    // labelList and currentLabel are always assigned before updateWebState runs.
                    selected?.let { current ->
                        webView.labelList = outerLabels
                        webView.currentLabel = current
                    }
                    fragment.updateWebState()
                }
                fragment.labelInitialized = true
                Unit
            }
        }
    }
}
