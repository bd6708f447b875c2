/*
 * Runs a background pass on the IO dispatcher that deletes week-old files under the service's
 * backup directory. It then copies each given status into a WhatsApp subfolder there, unless the
 * status is already saved or backed up. Finally it publishes the locally loaded statuses as the
 * expired state. A failed copy is logged and skipped, so the remaining statuses are still
 * processed.
 */
package app.media.files

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import status.savedb.WaStatus
import java.io.File
import java.util.concurrent.TimeUnit

internal class ReadStatusCoroutine(
  private val scope: CoroutineScope,
  private val repoProxy: PageRepository,
  private val statuses: List<WaStatus>,
) {

  /** Starts the coroutine. */
  internal operator fun invoke() = scope.launch(context = Dispatchers.IO) {
    val service = repoProxy.service

    val allStatus = statuses

    val backup = service.backupDir

    // Remove backed-up files older than a week.
    backup.walkBottomUp().forEach { file ->
      val now = System.currentTimeMillis()
      val max = TimeUnit.DAYS.toMillis(7)

      if (now - file.lastModified() > max) {
        file.delete()
      }
    }

    val dialogs = allStatus.sortedBy { it.name }

    // A status counts as present when its name matches a saved entry or an existing backup file.
    // If the folder is missing, listFiles gives null, so the status is copied.
    dialogs.forEach { group ->
      if (!service.savedState.value.any { it.name == group.name } &&
        File(backup, "WhatsApp").listFiles()?.any { it.name == group.name } != true
      ) {

        val child = File(backup, "WhatsApp")
        val dest = File(child, group.name)

        dest.parentFile?.mkdirs()

        runCatching {
          service.copyToLocal(group, dest)

          Logger2.appLogger.tag(tag = "wa-status")
          Logger2.appLogger.info { "Backed up ${dest.absolutePath}" }
        }.getOrElse { error ->
          Logger2.appLogger.tag(tag = "wa-status")
          Logger2.appLogger.error(error) { "Failed to backup ${group.name}" }
        }
      } else {
        Logger2.appLogger.tag(tag = "wa-status")
        Logger2.appLogger.info { "Already saved ${group.name}" }
      }
    }

    val expired = service.loadLocalStatuses()

    service.expiredState.value = expired
  }
}
