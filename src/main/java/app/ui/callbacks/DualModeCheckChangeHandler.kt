/*
 * Reacts to a CustomCheckBox toggle in one of two ways, chosen by the mode given at construction.
 * Mode 0 treats the target as a FeedbackActivity and asks it to recheck whether submit is allowed.
 * Any other mode treats the target as a ReminderPanel and stores the new checked state in shared
 * preferences.
 */
package app.ui.callbacks

import android.content.Context
import app.functions.ArgFunction2
import com.zalsabex.android.base.view.checkbox.CustomCheckBox
import dialog.ReminderPanel
import free.video.downloader.converter.music.view.activity.FeedbackActivity

class DualModeCheckChangeHandler(
    private val target: Any,
    private val mode: Int,
) : ArgFunction2<CustomCheckBox, Boolean, Unit> {
    override fun invoke(checkBox: CustomCheckBox, checked: Boolean) {
        // The cast of target matches the mode, so a target of the wrong type makes the cast throw
        // a ClassCastException.
        when (mode) {
            0 -> {
                val feedbackActivity = target as FeedbackActivity
                feedbackActivity.updateSubmitState()
            }

            else -> {
                val context = (target as ReminderPanel).context
                val sharedPreferences =
                    context.getSharedPreferences(
                        "common_sp",
                        Context.MODE_PRIVATE,
                    )
                // apply() writes asynchronously, and the stored value always mirrors the latest
                // toggle.
                sharedPreferences.edit().putBoolean("ss_youtube_reminder", checked).apply()
            }
        }
    }
}
