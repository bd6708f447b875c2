package action

import app.item.ItemModel
import dialog.DialogCallback

/**
 * Answer of the private screen's delete dialog: once the dialog is done, delete mode ends.
 */
class DeleteDialogCallback(private val item: ItemModel) : DialogCallback {
    override fun onConfirm() {
        item.mDeleteEnableRes.value = false
    }

    /** Dismissing keeps delete mode and the selection. */
    override fun onCancel() {}
}
