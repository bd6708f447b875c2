package app.media

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/**
 * Final setup shared by the guide dialogs: the window gets a transparent background so only the
 * dialog's own layout shows.
 */
fun Dialog.configure() {
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}
