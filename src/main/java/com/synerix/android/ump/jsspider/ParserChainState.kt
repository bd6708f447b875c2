/*
 * Mutable holder that pairs the current parser chain with an insertion-ordered cache map.
 */
package com.synerix.android.ump.jsspider

import java.util.LinkedHashMap

class ParserChainState {
    @JvmField
    var chain: ParserChainConfig? = null

    @JvmField
    val cache = LinkedHashMap<Any, Any>()
}
