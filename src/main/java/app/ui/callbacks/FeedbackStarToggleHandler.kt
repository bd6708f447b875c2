/*
 * Forwards each checkbox toggle to FeedbackActivity.updateSubmitState, so the submit state is
 * refreshed whatever changed.
 */
package app.ui.callbacks

import app.functions.ArgFunction2
import com.zalsabex.android.base.view.checkbox.CustomCheckBox
import free.video.downloader.converter.music.view.activity.FeedbackActivity

class FeedbackStarToggleHandler(private val activity: FeedbackActivity) :
    ArgFunction2<CustomCheckBox, Boolean, Unit> {
    override fun invoke(checkBox: CustomCheckBox, checked: Boolean) {
        activity.updateSubmitState()
    }
}
