package dialog

/**
 * The two answers of a confirmation dialog.
 */
interface DialogCallback {
    fun onConfirm()

    fun onCancel()
}
