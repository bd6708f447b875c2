/*
 * Holds the shared search state and parses suggestion XML into TopLevel objects. Suggestion
 * requests compare their own query against the current query to drop stale results. The shared
 * flow pushes each new list to collectors, and the suggestions list keeps the last non-empty set.
 */
package app.search

import android.util.Xml
import androidx.lifecycle.ViewModel
import free.video.downloader.converter.music.data.CompleteSuggestion
import free.video.downloader.converter.music.data.Suggestion
import free.video.downloader.converter.music.data.TopLevel
import java.io.IOException
import java.io.StringReader
import java.util.ArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class SearchViewModel : ViewModel() {

    var repository: Job? = null

    /**
     * Volatile, so a query written on one thread is seen by coroutines that check it on another.
     */
    @Volatile
    var query: String = ""

    /**
     * With no replay and no buffer, emit suspends until current collectors take the list, and a
     * list emitted while there are no collectors is lost.
     */
    val suggestionChannel = MutableSharedFlow<List<String?>>()
    val suggestions: ArrayList<String?> = ArrayList()

    companion object {
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseSuggestionXml(viewModel: SearchViewModel, suggestionXML: String?): TopLevel {
            val topLevel = TopLevel()
            // Null or blank input returns a TopLevel whose suggestions list was never assigned.
            if (suggestionXML == null || suggestionXML.isBlank()) {
                return topLevel
            }
            val pullParser = Xml.newPullParser()
            // Namespace processing is off, so prefixed tags keep their prefix and will not match
            // the names below.
            pullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
            pullParser.setInput(StringReader(suggestionXML))
            var currentCompleteSuggestion: CompleteSuggestion? = null
            var eventType = pullParser.eventType
            val completeSuggestions = ArrayList<CompleteSuggestion>()
            topLevel.suggestions = completeSuggestions
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    val tagName = pullParser.name
                    // A suggestion fills the latest CompleteSuggestion. With no open
                    // CompleteSuggestion it is dropped, and a second suggestion inside the same
                    // one replaces the first. A missing data attribute becomes an empty string.
                    if (tagName != null && tagName.equals("suggestion", ignoreCase = true)) {
                        val suggestionData = pullParser.getAttributeValue(null, "data") ?: ""
                        val suggestion = Suggestion()
                        suggestion.data = suggestionData
                        currentCompleteSuggestion?.suggestion = suggestion
                    } else {
                        if (tagName != null && tagName.equals("CompleteSuggestion", ignoreCase = true)) {
                            val completeSuggestion = CompleteSuggestion()
                            currentCompleteSuggestion = completeSuggestion
                            completeSuggestions.add(completeSuggestion)
                        }
                    }
                }
                eventType = pullParser.next()
            }
            return topLevel
        }
    }
}
