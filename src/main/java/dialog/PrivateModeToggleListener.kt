/*
 * Handles the private-mode checkbox in the more menu: it toasts and logs the checkbox's new state,
 * calls togglePrivateMode on the web fragment, then closes the popup.
 */
package dialog

import android.widget.Toast
import com.zalsabex.android.base.view.checkbox.CustomCheckBox
import app.util3.EventAgent
import app.toast.ToastUtils
import free.video.downloader.converter.music.R

class PrivateModeToggleListener(val host: MoreMenu) : (CustomCheckBox, Boolean) -> Unit {
    override fun invoke(box: CustomCheckBox, isPrivate: Boolean) {
        // The message follows the checkbox's new checked value, not any stored setting.
        val toastMessage =
            host.activity.getString(
                if (isPrivate) R.string.private_mode_on else R.string.private_mode_off
            )
        ToastUtils.show(Toast.makeText(host.activity, toastMessage, Toast.LENGTH_LONG))

        if (isPrivate) {
            EventAgent.logMessageWithPrefix("a1_7_4_more_private_on")
        } else {
            EventAgent.logMessageWithPrefix("a1_7_4_more_private_off")
        }

        host.webFragment.togglePrivateMode()
        host.dismissPopup()
    }
}
