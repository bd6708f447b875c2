/*
 * Builds the moveIndicator log line lazily. endX is read from the shared box only when the line is
 * built.
 */
package app.download.ui

import kotlin.jvm.internal.Ref

class NavStateLogMessage(
    private val startX: Float,
    val endX: Ref.FloatRef,
    private val isAnimating: Boolean
) : () -> Any {
    override fun invoke(): Any {
        return "refreshNavState: startX: $startX, endX: ${endX.element}, isAnim: $isAnimating"
    }
}
