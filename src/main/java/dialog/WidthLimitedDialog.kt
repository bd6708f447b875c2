/*
 * Dialog whose window is resized on each start to 80% of the display width, with its height
 * wrapping the content. For example, a 1080-pixel-wide display gives 864 pixels.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.WindowManager

class WidthLimitedDialog(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId) {

    override fun onStart() {
        super.onStart()
        val dm = context.resources?.displayMetrics?.widthPixels
        dm?.let {
            window?.setLayout((it * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }

    }
}
