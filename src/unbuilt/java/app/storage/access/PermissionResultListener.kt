/*
 * Ignores the per-permission result map and rechecks storage.isGranted(); when access is granted
 * it calls onGranted with null, otherwise it logs a message.
 */
package app.storage.access

import logging.Logger2
import app.messages.LogMessage

class PermissionResultListener(val storage: LegacyStorageAccess) : (Map<String, Boolean>) -> Unit {
    override fun invoke(p1: Map<String, Boolean>) {
        if (storage.isGranted()) {
            storage.onGranted(null)
        }
        else {
            Logger2.instance.log(LogMessage(9))
        }
    }
}
