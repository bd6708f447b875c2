/*
 * Builds one section's status list as a StateFlow. The saved section takes the repository's saved
 * statuses. Any other key rescans the tree through MediaScanner when the change signals, the
 * selection, the status directory or the sort order emit. The resulting list is merged with the
 * selection, the expired state and the sort order by StatusesFlowLambda, then shared in scope,
 * starting empty.
 */
package app.media.files

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import status.savedb.StatusSortOrder
import status.savedb.WaStatus

class DownloadFlowHolder(
    scope: CoroutineScope,
    val key: String,
    userEventFlow: MutableStateFlow<StatusSortOrder>
) {
    val flow: StateFlow<List<WaStatus>>

    init {
        val changes = WhatsStatusUtils.instance.statusSources()
        // changeFlow pairs the latest media-store and downloaded-file values; like every combine
        // here, it emits nothing until each input has emitted at least once.
        val changeFlow = combine(changes.mediaStoreChanged, changes.downloadedFile) { mediaStoreChanged, downloadedFile ->
            mediaStoreChanged to downloadedFile
        }
        val sources = WhatsStatusUtils.instance.statusSources()
        val statusDirFlow = combine(
            sources.statusDir,
            sources.mediaStoreChanged,
            sources.downloadedFile
        ) { statusDir, _, _ ->
            statusDir
        }
        val selected = MutableStateFlow(emptySet<String>())
        MutableStateFlow(false)
        // Any emission from these four flows reruns the scan; only statusDir is read. The saved
        // section lists the repository's saved statuses instead. The list is empty until the first
        // scan finishes.
        val statuses = if (key == "saved") BaseStatusRepo.getInstance().savedState else combine(changeFlow, selected, statusDirFlow, userEventFlow) { _, _, statusDir, _ ->
            MediaScanner.loadWhatsAppStatuses(statusDir, key)
        }
        // StatusesFlowLambda receives this holder plus the latest value of each of the four flows;
        // when sharing starts and stops is set by defaultSharingStarted.
        flow = combine(statuses, selected, BaseStatusRepo.getInstance().expiredState, userEventFlow, StatusesFlowLambda(this))
            .stateIn(scope, defaultSharingStarted, emptyList())
    }
}
