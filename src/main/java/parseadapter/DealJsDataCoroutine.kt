/*
 * Decodes a JSON string into a media model for the helper's current task, stores it as the task's
 * request data and dispatches on its status. "success" goes to adapter parsing, "time_line" goes
 * to timeline handling, and any other status is only logged.
 */
package parseadapter

import app.anr.ValueSupplier
import app.util3.EventAgent
import com.google.gson.Gson
import free.video.downloader.converter.music.web.data.WebMediaModel
import kotlinx.coroutines.CoroutineScope
import logging.Logger2
import media.gif.WebModelLog

class DealJsDataCoroutine(
    val helper: AdapterParseHelper,
    val data: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val target = helper.task ?: return
        val webModel: WebMediaModel = try {
            Gson().fromJson(data, WebMediaModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            EventAgent.recordError(e, mapOf("site" to data))
            // Malformed JSON is reported with the raw data and leaves the task's request data
            // unchanged.
            return
        }

        target.activeCache.requestData = webModel
        Logger2.instance.log(WebModelLog(webModel, 4))
        when (webModel.status) {
            "success" -> helper.adapter.adapterWebsite(target)
            "time_line" -> helper.timelineHandler.adapterTimelineWebsite(target)
            else -> Logger2.instance.log(ValueSupplier(4))
        }
    }
}
