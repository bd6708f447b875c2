/*
 * Runs a blocking search-suggestion lookup for a keyword, sending fixed output and encoding values
 * plus the current language and query. execute() blocks the calling thread and throws IOException
 * on network failure.
 */
package free.video.downloader.converter.music.data

import java.io.IOException
import retrofit2.Response

object AssociateWordApiManager {
    @Throws(IOException::class)
    fun querySuggestion(keyWord: String): Response<String> {
        val params = LinkedHashMap<String, String>().apply {
            put("output", "toolbar")
            put("oe", "latin1")
            put("hl", GlobalConfig.getCurLan())
            put("q", keyWord)
        }
        return AssociatedWordProvider.apiService.querySuggestion(params).execute()
    }
}
