package app.image2

import size.ChannelConfig

/**
 * allowsSize answers for each size; isEnabled applies to the gate as a whole.
 */
internal interface SizeGate {
    val isEnabled: Boolean
    fun allowsSize(size: ChannelConfig): Boolean
}
