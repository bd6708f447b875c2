/*
 * Process-wide concurrent maps from string keys to either one story node or a list of nodes,
 * shared across threads.
 */
package app.ins.parse

import com.synerix.android.ump.ins.data.InsPostDataNode
import java.util.concurrent.ConcurrentHashMap

object StoryCaches {
    @JvmField
    val nodeCache = ConcurrentHashMap<String, InsPostDataNode>()

    @JvmField
    val nodeListCache = ConcurrentHashMap<String, ArrayList<InsPostDataNode>>()
}
