package app.login

import android.content.Intent
import android.view.View
import app.media.DialogHelper
import free.video.downloader.converter.music.linkparse.ui.LoginActivity

/**
 * Clicks on the login sheets: on [PrivacyDialog] type 2 opens the Instagram login page; on
 * [TermsDialog] type 1 starts the X login, type 2 closes the sheet. Each click dismisses the sheet.
 */
class LoginDialogClickListener(private val dialog: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (dialog) {
            is PrivacyDialog -> {
                DialogHelper.dismiss(dialog)
                if (type == 2) {
                    val activity = dialog.holder?.activity ?: return
                    activity.sdCardPicker.launch(
                        Intent(activity, LoginActivity::class.java)
                            .putExtra("load_url", "https://www.instagram.com/accounts/login/")
                            .putExtra("link_type_key", "Instagram")
                    )
                }
            }
            is TermsDialog -> {
                DialogHelper.dismiss(dialog)
                if (type == 1) dialog.secondaryBinding()
            }
        }
    }
}
