package display

import app.download.ui.DownloadingViewModel
import dialog.DialogCallback

/**
 * Answer of the download history's delete dialog: once the dialog is done, select mode ends.
 */
class DeleteCallbackAction(private val viewModel: DownloadingViewModel) : DialogCallback {
    override fun onConfirm() {
        viewModel.refreshing.value = false
    }

    /** Dismissing keeps select mode and the selection. */
    override fun onCancel() {}
}
