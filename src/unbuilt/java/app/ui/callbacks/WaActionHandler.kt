/*
 * Dispatches a value callback by id. Id 0 runs WaActivity's action click and ignores the value.
 * Any other id expects a Boolean: on false it closes the TaskActionSheet and opens a
 * RenameTaskDialog for the same task and listener, while true does nothing.
 */
package app.ui.callbacks

import dialog.RenameTaskDialog
import dialog.TaskActionSheet
import free.video.downloader.converter.music.view.activity.WaActivity
import app.media.DialogHelper

/** Shared callback; [id] selects how [target] reacts to the value. */
public class WaActionHandler(public val target: Any, public val id: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                (target as WaActivity).onActionClick()
            }
            else -> {
                val sheet = target as TaskActionSheet
                if (!(value as Boolean)) {
                    DialogHelper.dismiss(sheet)
                    DialogHelper.show(RenameTaskDialog(sheet.task, sheet.listener))
                }
            }
        }
    }
}
