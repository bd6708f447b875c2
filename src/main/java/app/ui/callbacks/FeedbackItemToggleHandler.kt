/*
 * On every checkbox toggle, asks the FeedbackActivity to recheck whether submit is allowed,
 * ignoring which box changed and its new state.
 */
package app.ui.callbacks

import app.functions.ArgFunction2
import com.zalsabex.android.base.view.checkbox.CustomCheckBox
import free.video.downloader.converter.music.view.activity.FeedbackActivity

class FeedbackItemToggleHandler(private val activity: FeedbackActivity) :
    ArgFunction2<CustomCheckBox, Boolean, Unit> {
    override fun invoke(
        checkBox: CustomCheckBox,
        checked: Boolean,
    ) {
        activity.updateSubmitState()
    }
}
