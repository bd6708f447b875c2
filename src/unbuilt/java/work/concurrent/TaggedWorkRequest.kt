/*
 * A concrete request type whose builder turns the inherited id, work spec and tags into a
 * TaggedWorkRequest.
 */
package work.concurrent

import java.util.UUID
import w2.A_2

class TaggedWorkRequest(id: UUID, spec: A_2, tags: Set<String>) : BaseWorkRequest(id, spec, tags) {

    class Builder(
        workerClass: Class<*>
    ) : BaseBuilder<Builder, TaggedWorkRequest>(workerClass) {

        override fun build() = TaggedWorkRequest(id, workSpec, tags)
    }
}
