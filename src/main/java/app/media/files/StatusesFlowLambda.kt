/*
 * Builds one tab's list from scanned statuses (p1), selected URI strings (p2), expired statuses
 * (p3) and a sort order (p4).
 */
package app.media.files

import logging.Logger2
import status.savedb.StatusSortOrder
import status.savedb.WaStatus

class StatusesFlowLambda(
    private val source: DownloadFlowHolder
) : suspend (List<WaStatus>, Set<String>, List<WaStatus>, StatusSortOrder) -> List<WaStatus> {
    override suspend fun invoke(
        p1: List<WaStatus>,
        p2: Set<String>,
        p3: List<WaStatus>,
        p4: StatusSortOrder,
    ): List<WaStatus> {
        //发送日志
        Logger2.tag("wa-status")
        Logger2.d {
            "${source.key} statuses ${p1.size}"
        }
        // "expired" uses p3 as given, "saved" keeps statuses with a savedUri that are not
        // existsByExternal, and any other key drops localOnly ones.
        val content = when (source.key) {
            "expired" -> p3
            "saved" -> p1.filter { !it.existsByExternal && it.savedUri != null }
            else -> {
                p1.filter {
                    //过滤掉只在本地保存一份的文件
                    !it.localOnly
                }
            }
        }.map {
            // selected is recomputed from p2 on every call, via copy, matching by the URI's string
            // form.
            val uriTxt = it.uri.toString()
            it.copy(
                selected = uriTxt in p2
            )
        }.sortedWith { o1, o2 ->
            if (p4 == StatusSortOrder.DownloadTime) {
                compareValues(o2.lastModified, o1.lastModified)
            } else {
                compareValues(o2.fileSize, o1.fileSize)
            }
        }
        return content
    }
}
