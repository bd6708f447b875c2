/*
 * Turns parser state callbacks into two lambdas: ordinal 0 reports progress with a log category
 * picked from the entrance type, 1 passes the parsed list as success, 2 reports failure without
 * data, and any other ordinal is ignored.
 */
package extractors

import analytics.LogCategory
import app.download.link.EntranceType
import app.downloader.parse.ParseInfo
import free.video.downloader.converter.music.linkparse.server.bean.ParserStateBean

class ParserStateListener(
    private val onProgress: (LogCategory, String) -> Unit,
    private val onResult: (Boolean, List<ParseInfo>?) -> Unit,
    private val url: String,
    private val viewModel: EntranceType
) : (ParserStateBean) -> Unit {
    override fun invoke(bean: ParserStateBean) {
        when (bean.parsingState.ordinal) {
            0 -> {
                onProgress(when (viewModel) { EntranceType.HOME -> LogCategory.LINK_SERVER; EntranceType.BROWSER -> LogCategory.LINK_BROWSER; else -> LogCategory.LINK }, url)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST") onResult(true, bean.parserData as List<ParseInfo>?)
            }

            2 -> {
                onResult(false, null)
            }
        }
    }
}
