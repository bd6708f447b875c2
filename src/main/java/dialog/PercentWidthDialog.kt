/*
 * A plain dialog that, each time it starts, sizes its window to 80% of the screen width with
 * wrap-content height.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Window

class PercentWidthDialog : Dialog {

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
    }

    public override fun onStart() {
        super.onStart()
        /** Define the percentage of the dialog width we want compared to the
          * total screen width
          */
        val resources = getContext().getResources()
        if (resources != null) {
            val publicgetDisplayMetris: DisplayMetrics? = resources.getDisplayMetrics()
            if (publicgetDisplayMetris != null) {
                val value =
                    (publicgetDisplayMetris.widthPixels * 0.8).toInt()
                val window: Window? = getWindow()
                if (window != null) {
                    // -2 is WRAP_CONTENT; on a 1080-pixel-wide display the width becomes 864.
                    window.setLayout(value, -2)
                }
            }
        }
    }
}
