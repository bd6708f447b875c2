/*
 * Handles the result of the flow started through AppUpdateState.resultLauncher. OK and canceled
 * both record the prompt time, restarting the seven-day wait; any other code only logs and leaves
 * the stored time unchanged.
 */
package app.startup

import android.app.Activity
import androidx.activity.result.ActivityResult as LaunchResult
import androidx.activity.result.ActivityResultCallback as ResultCallback

/**
 * 应用内更新回调
 */
class UpdateResultCallback : ResultCallback<LaunchResult> {
    override fun onActivityResult(result: LaunchResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                AppUpdateState.saveUpdateTime()
                AppUpdateState.logger.log { "result: RESULT_OK" }
            }
            Activity.RESULT_CANCELED -> {
                AppUpdateState.saveUpdateTime()
                AppUpdateState.logger.log { "result: RESULT_CANCELED" }
            }
            else -> {
                AppUpdateState.logger.log { "result: RESULT_IN_APP_UPDATE_FAILED" }
            }
        }
    }
}
