/*
 * A dialog that on each start widens its window to 90% of the screen width with wrap-content
 * height, and ignores show while already showing.
 */
package dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Window
import android.view.WindowManager

class SingleShowDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {
    public override fun onStart() {
        super.onStart()
        val window: Window? = getWindow()
        if (window != null) {
            val metrics = DisplayMetrics()
            (getContext().getSystemService("window") as WindowManager).defaultDisplay.getMetrics(metrics)
            window.setLayout(
                (metrics.widthPixels * 0.9).toInt(),
                -2,
            )
        }
    }

    @SuppressLint("DialogCompatIssue")
    public override fun show() {
        // A second show call while visible returns early, so showing twice has no effect.
        if (isShowing) {
            return
        }
        super.show()
    }
}
