/*
 * Dispatches click and visibility callbacks by kind. Kind 0 shows an exit confirmation dialog on
 * MainActivity when the Boolean argument is true. Kind 1 speeds up the sheet's task and closes the
 * sheet. Any other kind treats target itself as a function and passes it the OptionalScope
 * argument. target is cast separately in each branch, so kind must match the target's type.
 */
package callbacks

import android.view.View
import android.widget.TextView
import com.synerix.android.downloader.NovaDownloader
import dialog.DialogClickListener
import dialog.PromptClickListener
import dialog.SingleShowDialog
import dialog.TaskActionSheet
import dsl.OptionalScope
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.main.MainActivity
import app.ads.support.AdSessionUtils
import app.media.DialogHelper

class ClickDispatcher(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = (target as MainActivity)
                val shouldShow = (arg as Boolean)
                if ((shouldShow)) {
                    // A fresh AdSessionUtils is made for each dialog. OK closes the dialog and the
                    // activity.
                    val scope = AdSessionUtils()
                    val exitDialog = SingleShowDialog(activity, R.style.TransparentDialog).apply {
                        setContentView(R.layout.dialog_exit)
                    }.apply {
                    // Cancel is handed to PromptClickListener with this dialog and kind 0, rather
                    // than being closed inline the way OK is.
                    findViewById<TextView>(R.id.buttonCancel).setOnClickListener(PromptClickListener(this, 0))
                    findViewById<TextView>(R.id.buttonOk).setOnClickListener { dismiss(); activity.finish() }
                }
                    exitDialog.show()
                }
            }
            1 -> {
                val sheet = (target as TaskActionSheet)
                (arg as View)
                // upperSpeed gets the fixed string "list_item" together with the task, and runs
                // before the sheet is dismissed.
                NovaDownloader.upperSpeed((sheet.task), "list_item")
                DialogHelper.dismiss((sheet))
            }
            else -> {
                // The unchecked cast lets any (Any?) -> Any? block be wrapped; the block's return
                // value is dropped and Unit is returned.
                val block = (target as (Any?) -> Any?)
                val optionalScope = (arg as OptionalScope)
                block(optionalScope)
            }
        }
        return Unit
    }
}
