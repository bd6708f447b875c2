/*
 * Reacts to Play Core install-state changes by logging each known status; once downloading
 * finishes it either signals the UI or installs. Status 4 unregisters
 * AppUpdateState.installListener, so that field must hold this listener by then.
 */
package app.startup

import app.livedata.util.Event2 as Event
import com.google.android.play.core.appupdate.AppUpdateManager as UpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

class InstallStateListener(val updateManager: UpdateManager) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            11 -> {
                AppUpdateState.logger.log { "DOWNLOADED" }
                // With any activity resumed, a true event is posted for the UI to handle; with
                // none in the foreground, completeUpdate installs at once.
                if (AppUpdateState.activeCount > 0) {
                    AppUpdateState.updateEvents.postValue(Event(true))
                } else {
                    updateManager.completeUpdate()
                }
            }

            4 -> {
                AppUpdateState.logger.log { "INSTALLED" }
                updateManager.unregisterListener(AppUpdateState.installListener!!)

            }

            2 -> AppUpdateState.logger.log { state.toString() }
            5 -> AppUpdateState.logger.log { "FAILED" }
            3 -> AppUpdateState.logger.log { "INSTALLING" }
            6 -> AppUpdateState.logger.log { "CANCELED" }
            1 -> AppUpdateState.logger.log { "PENDING" }
            0 -> AppUpdateState.logger.log { "UNKNOWN" }
        }
    }
}
