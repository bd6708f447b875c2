package extractors

import kotlinx.coroutines.CoroutineScope
import parseadapter.AdapterParseHelper

/**
 * Turns the kt_player config read from the page (the JSON that evaluateJavascript returns) into
 * download items in the page's adapter cache.
 */
internal class JsResultHandler(
    private val json: String,
    private val html: String,
    private val pageUrl: String,
    private val helper: AdapterParseHelper,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        parseMediasCoroutine2(json, html, pageUrl, helper)
    }
}
