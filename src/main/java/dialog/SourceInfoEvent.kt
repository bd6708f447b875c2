package dialog

import android.content.DialogInterface
import logging.AppLog

/** Cancel listener of the loading dialog: notes that the user backed out of loading. */
class SourceInfoEvent(val dialog: LoadingDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(d: DialogInterface?) {
        AppLog.d("LoadingDialog", "loading cancelled")
    }
}
