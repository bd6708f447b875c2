/*
 * Contract for deciding whether a requested image size is allowed, plus an overall enabled flag.
 */
package app.image2

import coil.size.Size

internal interface SizeGate {
    val isEnabled: Boolean
    fun allowsSize(size: Size): Boolean
}
