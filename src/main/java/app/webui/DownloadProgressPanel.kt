package app.webui

import android.app.Activity
import android.view.View
import app.databinding.HomeBinding

/**
 * Download progress label of the main bottom bar ([HomeBinding.textPrimary]) in [activity].
 * [updateRunnable] is posted on the label to show it again; tapping the label hides it and opens
 * the downloads list.
 */
class DownloadProgressPanel(val activity: Activity, var binding: HomeBinding?) {
    val updateRunnable = Runnable { binding?.textPrimary?.visibility = View.VISIBLE }
}
