package extractors

import analytics.LogCategory
import app.download.link.EntranceType
import app.download.link.LinkParseManager
import free.video.downloader.converter.music.linkparse.server.bean.ParserStateBean

class ParserStateListener(
    private val onProgress: (LogCategory, String) -> Unit,
    private val onResult: (Boolean, Any?) -> Unit,
    private val url: String,
    private val viewModel: EntranceType
) : (ParserStateBean) -> Unit {
    override fun invoke(bean: ParserStateBean) {
        // Dispatches by ordinal, so reordering the state's constants changes the mapping; ordinals
        // other than 0 to 2 are ignored.
        when (bean.parsingState.ordinal) {
            0 -> {
                onProgress(LinkParseManager.categoryOf(viewModel), url)
            }

            1 -> {
                onResult(true, bean.parserData)
            }

            2 -> {
                onResult(false, null)
            }
        }
    }
}
