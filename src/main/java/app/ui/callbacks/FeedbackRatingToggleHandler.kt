/*
 * Toggle callback that ignores its arguments and asks the FeedbackActivity to refresh whether the
 * form can be submitted.
 */
package app.ui.callbacks

import app.functions.ArgFunction2
import com.zalsabex.android.base.view.checkbox.CustomCheckBox
import free.video.downloader.converter.music.view.activity.FeedbackActivity

class FeedbackRatingToggleHandler(private val activity: FeedbackActivity) :
    ArgFunction2<CustomCheckBox, Boolean, Unit> {
    override fun invoke(
        checkBox: CustomCheckBox,
        checked: Boolean,
    ) {
        activity.updateSubmitState()
    }
}
