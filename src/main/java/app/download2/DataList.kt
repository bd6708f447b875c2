/*
 * Selection and factory helpers for the download sheets. selectByUrl and updateSelection set
 * isSelected flags across a list; isMerged checks the task list in NovaDownloader.updateAllData
 * for a task with complete merging. createSheet picks the sheet class from sheetType, or from the
 * ParseType when sheetType is null.
 */
package app.download2

import android.app.Activity
import com.synerix.android.downloader.NovaDownloader
import logging.Logger2
import app.download.db.MergeStatus
import app.downloader.parse.ParseInfo
import web.urlcache.ParseType

/**
 * Visits every item with no early exit, so each non-matching item is deselected and each matching
 * one is selected. Returns true if any item matched; an empty list returns false and leaves all
 * flags unchanged.
 */
fun selectByUrl(url: String, dataList: List<ParseInfo>): Boolean {
    return if (dataList.isEmpty()) false
    else dataList.fold(false) { found, parseInfo ->
        if (parseInfo.sourceUrl == url) {
            parseInfo.isSelected = true
            true
        } else {
            parseInfo.isSelected = false
            found
        }
    }
}

/**
 * With ad true and 5 items, index 3 is selected unless it is merged. If it is, indices 3, 2, 1, 0
 * are checked for the first unmerged item, then 3 and 4. Lists of 1 or 2 items select the first
 * unmerged item. If every item is merged, nothing is selected.
 */
fun updateSelection(dataList: List<ParseInfo>, ad: Boolean) {
    if (dataList.isEmpty()) return
    dataList.forEach { parseInfo ->
        parseInfo.isSelected = false
    }
    if (ad) {
        val size = dataList.size
        when {
            size > 2 -> {
                var index = size - 2
                val parseInfo = dataList[index]
                if (isMerged(parseInfo)) {
                    // search backwards from the second to last item
                    for (i in index downTo 0) {
                        val backParseInfo = dataList[i]
                        if (!isMerged(backParseInfo)) {
                            backParseInfo.isSelected = true
                            return
                        }
                    }
                    // then search forwards to the end
                    for (i in index until size) {
                        val backParseInfo = dataList[i]
                        if (!isMerged(backParseInfo)) {
                            backParseInfo.isSelected = true
                            return
                        }
                    }
                } else parseInfo.isSelected = true
            }

            else -> dataList.find { parseInfo ->
                !isMerged(parseInfo)
            }?.also { item ->
                item.isSelected = true
            }
        }
    } else dataList.find { item ->
        !isMerged(item) || !isMerged(item)
    }?.also { item ->
        item.isSelected = true
    }
}

/**
 * Returns false when no task list has been published yet or no task shares the item's source URL.
 */
fun isMerged(parseInfo: ParseInfo): Boolean {
    return NovaDownloader.updateAllData.value?.firstOrNull { task ->
        task.sourceUrl == parseInfo.sourceUrl
    }?.mergeStatus == MergeStatus.ALL_COMPLETE
}

fun createSheet(
    parseType: ParseType,
    activity: Activity,
    listener: SelectionListener?,
    dataList: List<ParseInfo>,
    tag: String?,
    expanded: Boolean,
    ad: Boolean,
    sheetType: String?,
): BaseSheet? {
    Logger2.log { "createSheet: parseType=$parseType, size=${dataList.size}, sheetType=$sheetType" }
    // An explicit sheetType takes priority over parseType; any unlisted value of either returns
    // null.
    when (sheetType) {
        null -> {
            when (parseType) {
                // ADAPTER and ADAPTER_UNITE both produce an AdapterSheet.
                ParseType.ADAPTER -> {
                    Logger2.log { "createSheet: adapter sheet" }
                    return AdapterSheet(activity, listener, dataList, tag, expanded)
                }

                ParseType.ADAPTER_UNITE -> {
                    Logger2.log { "createSheet: adapter sheet" }
                    return AdapterSheet(activity, listener, dataList, tag, expanded)
                }

                ParseType.COMMON -> {
                    Logger2.log { "createSheet: common sheet" }
                    return DownloadListFragment(
                        activity,
                        listener,
                        dataList,
                        tag,
                        expanded,
                        ad
                    )
                }

                ParseType.ADAPTER_COMMON -> {
                    Logger2.log { "createSheet: page sheet" }
                    return ResultListFragment(activity, listener, dataList, tag, expanded, ad)
                        .also { it.maxHeightRatio = 5.5f }
                }

                else -> return null
            }
        }

        "dialog_adapter" -> return AdapterSheet(activity, listener, dataList, tag, expanded)

        "dialog_common" -> return DownloadListFragment(activity, listener, dataList, tag, expanded, ad)
        else -> return null
    }
}
