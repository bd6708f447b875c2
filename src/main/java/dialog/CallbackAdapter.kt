/*
 * Wraps one of two actions behind a single callback: the dialog constructor makes invoke dismiss a
 * WelcomeGuideDialog through DialogHelper, the mutex constructor makes it unlock the Mutex, and
 * the argument is ignored.
 */
package dialog

import app.media.DialogHelper
import kotlinx.coroutines.sync.Mutex

class CallbackAdapter : (Any?) -> Unit {
    val type: Int
    val target: Any

    constructor(dialog: WelcomeGuideDialog) {
        type = 0
        target = dialog
    }

    constructor(task: Mutex, waiter: Any?) {
        type = 1
        target = task
    }

    public override fun invoke(o: Any?) {
        when (type) {
            0 -> {
                DialogHelper.dismissDialog(target as WelcomeGuideDialog)
            }
            else -> {
                (target as Mutex).unlock(null)
            }
        }
    }
}
