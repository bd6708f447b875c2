/*
 * Carries a ConnectionWrapper in an ExecutionContext as a dispatcher element found under its
 * companion Key.
 */
package app.coroutines.blocking

import context.ExecutionContext

class ConnectionContextElement(
    val connectionWrapper: ConnectionWrapper
) : ExecutionContext.DispatcherElement {

    companion object Key : ExecutionContext.Key<ConnectionContextElement>

    override val key: ExecutionContext.Key<ConnectionContextElement>
        get() = Key
}
