/*
 * Holds the current page task and routes parse requests for it. Each public call logs first, then
 * launches work on one shared single-thread dispatcher. That work reads task only when it runs, so
 * a task set after the call still applies, and work from every helper instance runs one job at a
 * time. adaptViaExtractors switches the task to adapter parsing, makes it the adapter's current
 * task, reports it and resets its active cache. setParseBtnType maps a button's type string onto
 * the task's parse type.
 */
package parseadapter

import app.webdownload.BaseWebView
import extractors.VideoUrlLog
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger2
import web.urlcache.ParseType
import web.urlcache.UrlDataCache

/**
 * Adapter解析管理器：统一管理适配器解析、解析回调、解析按钮控制
 */
class AdapterParseHelper(
    val scope: CoroutineScope,
    val enabledFlow: MutableSharedFlow<Boolean>
) {

    companion object {
        /**
         * Lives in the companion object, so all helpers share this single thread and their
         * launched jobs never overlap.
         */
        val singleThreadDispatcher: ExecutorCoroutineDispatcher =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    val adapter = WebAdapterAssist(scope)
    val timelineHandler = WebTimelineAssist(enabledFlow)

    /**
     * Read inside the launched jobs; while it is null those jobs return without doing anything.
     */
    var task: UrlDataCache? = null

    @JvmField
    var callback: BaseWebView? = null

    /**
     * 通过提取器规则解析当前网页
     */
    fun adaptViaExtractors(url: String) {
        Logger2.instance.log(
            VideoUrlLog(
                url,
                2
            )
        )
        scope.launch(singleThreadDispatcher) {
            val target = task ?: return@launch
            target.setParseType(ParseType.ADAPTER, true)
            adapter.task = target
            target.urlInfo.reportAdapter()
            target.activeCache.resetCache()
        }
    }

    fun setParseBtnType(parseType: String?, btnPosition: String?, fromType: String?) {
        Logger2.instance.log(
            ParseBtnTypeLog(
                parseType,
                btnPosition,
                fromType
            )
        )
        scope.launch(singleThreadDispatcher) {
            val target = task ?: return@launch
            // True only when btnPosition is "nativeBtn". A parseType outside the five strings
            // below leaves the task unchanged.
            val showDialog = btnPosition != "websiteBtn" && btnPosition == "nativeBtn"
            when (parseType) {

                "common" ->
                    target.setParseType(ParseType.COMMON, showDialog)

                "adapter" ->
                    target.setParseType(ParseType.ADAPTER, showDialog)

                "none" ->
                    target.setParseType(ParseType.NONE, showDialog)

                "adapter_unite" ->
                    target.setParseType(ParseType.ADAPTER_UNITE, showDialog)

                "adapter_common" ->
                    target.setParseType(ParseType.ADAPTER_COMMON, showDialog)
            }
        }
    }
}
