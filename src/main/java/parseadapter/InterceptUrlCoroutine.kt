/*
 * Forwards an intercepted URL to the helper's adapter and records any throwable, so none escapes
 * the coroutine.
 */
package parseadapter

import app.util3.EventAgent
import kotlinx.coroutines.CoroutineScope

class InterceptUrlCoroutine(
    val helper: AdapterParseHelper,
    val url: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            helper.adapter.interceptUrl(url)
        } catch (t: Throwable) {
            EventAgent.recordError(t, null)
        }
    }
}
