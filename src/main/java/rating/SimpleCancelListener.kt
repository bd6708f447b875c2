package rating

import analytics.Analytics
import android.content.DialogInterface

/**
 * A back press or outside tap on the simple dialog counts as closing it without rating.
 */
class SimpleCancelListener(private val dialog: SimpleRateDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(d: DialogInterface?) {
        Analytics.logCancelClick(dialog.from)
    }
}
