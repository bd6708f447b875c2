/*
 * Size gate that gives every size the same answer, its enabled flag.
 */
package app.image2

import coil.size.Size

internal class ConstantSizeGate(
    override val isEnabled: Boolean
) : SizeGate {
    override fun allowsSize(size: Size): Boolean = isEnabled
}
