package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/** Commands of an eagerly started share: one START, sent at once, and never a stop. */
class SharingCommandImpl : Flow<SharingCommand> {
    override suspend fun collect(collector: FlowCollector<SharingCommand>) {
        collector.emit(SharingCommand.START)
    }
}
