/*
 * Wraps the block in a LaunchTask started with CoroutineStart.DEFAULT and returns the result of
 * b_2.a.
 */
package work.concurrent

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import y.b_2

fun launchFuture(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Any?
) = b_2.a(LaunchTask(context, CoroutineStart.DEFAULT, block))
