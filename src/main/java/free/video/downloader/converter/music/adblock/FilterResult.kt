/*
 * Immutable outcome of checking a web resource URL against a rule, carrying an optional
 * replacement response and block and exception flags that default to false.
 */
package free.video.downloader.converter.music.adblock

import android.webkit.WebResourceResponse
import androidx.annotation.Keep

@Keep
data class FilterResult(val rule: String?, val resourceUrl: String,
                        val resourceResponse: WebResourceResponse?,
                        val shouldBlock: Boolean = false,
                        val name: String?,
                        val hasException: Boolean = false)
