/*
 * Runs one of three UI actions chosen by kind, casting the target and the argument to the types
 * that branch expects. A mismatch throws ClassCastException.
 */
package app.ui

import android.view.View
import com.synerix.android.downloader.privacy.ui.manage.PrivacyManageActivity
import free.video.downloader.converter.music.web.ui.WebFragment
import dialog.WelcomeGuideDialog
import privacy.PrivacyManager
import app.media.DialogHelper

class DispatchListener(val target: View.OnCreateContextMenuListener, val kind: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when(kind) {
            0 -> {
                target as PrivacyManageActivity
                // Only a true result resets the one-shot trigger and copies its pending value into
                // the loading state.
                if(it as Boolean) {
                    PrivacyManager.oneShotTrigger.trigger.value = false
                    target.binding?.viewModel?.loadingState?.value = PrivacyManager.oneShotTrigger.pending
                }
            }
            1 -> {
                target as WelcomeGuideDialog
                it as View
                DialogHelper.close(target)
            }
            else -> {
                target as WebFragment
                // A null argument is formatted as the text null.
                target.binding?.textSubtitle?.text = "%d".format(it as Int?)
            }
        }
    }
}
