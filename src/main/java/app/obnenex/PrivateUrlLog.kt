/*
 * Builds a log line with whatever string the shared ref holds at the moment it is invoked.
 */
package app.obnenex

import kotlin.jvm.internal.Ref

internal class PrivateUrlLog(
    private val lastKeyRef: Ref.ObjectRef<String>
) : () -> String {
    override fun invoke(): String = ("isPrivateUrl: lastKey: ${lastKeyRef.element}").toString()
}
