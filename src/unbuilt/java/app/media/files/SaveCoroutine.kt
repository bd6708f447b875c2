/*
 * Launches a coroutine in the scope that asks the repository to update existing statuses.
 */
package app.media.files

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SaveCoroutine(
  private val scope: CoroutineScope,
  private val repoProxy: PageRepository,
) {
  internal operator fun invoke() = scope.launch { repoProxy.updateExistStatuses() }
}
