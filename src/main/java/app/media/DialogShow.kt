package app.media

import android.app.Dialog

/**
 * Extension form of DialogHelper.showDialog: shows this dialog unless its activity is finishing
 * or gone.
 */
fun Dialog.showDialog() = DialogHelper.show(this)
