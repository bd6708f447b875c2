/*
 * Holds one process-wide FlowDispatcher, constructed with 0, as defaultFilter.
 */
package app.media.files

import flow.FlowDispatcher

object SharedHolder {
    val defaultFilter = FlowDispatcher(0)
}
