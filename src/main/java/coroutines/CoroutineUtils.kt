package coroutines

import app.functions.ArgFunction2
import scopes.ScopeBase

/** Starting blocks in a scope. */
object CoroutineUtils {
    /** Runs [block] on [receiver] in the calling thread, with [scope] as its completion. */
    @JvmStatic
    fun runUndispatched(block: ArgFunction2<ScopeBase, Any?, Any?>, receiver: ScopeBase, scope: ScopeBase): Any? =
        block(receiver, scope)
}
