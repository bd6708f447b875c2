/*
 * Switches the helper's current task, if there is one, to unified adapter parsing with the dialog
 * shown, and hands it to the adapter.
 */
package parseadapter

import kotlinx.coroutines.CoroutineScope
import web.urlcache.ParseType

class AdaptUniteCoroutine(
    val helper: AdapterParseHelper
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val target = helper.task ?: return
        target.setParseType(ParseType.ADAPTER_UNITE, true)
        helper.adapter.task = target
    }
}
