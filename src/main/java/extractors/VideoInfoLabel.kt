/*
 * Builds a log line from a title and thumbnail held in Ref.ObjectRef holders that are read at each
 * invoke, so later changes to them show up, while the duration is fixed at construction.
 */
package extractors

import kotlin.jvm.internal.Ref

class VideoInfoLabel(
    private val title: Ref.ObjectRef<String>,
    private val thumbnailUrl: Ref.ObjectRef<String?>,
    private val duration: Float
) : () -> Any {

    override fun invoke(): Any {
        return "title: ${title.element}, poster: ${thumbnailUrl.element}, duration: $duration"
    }
}
