package app.guide

import android.view.View

/** Posted after a debounced click: makes [view] clickable again. */
class EnableClickRunnable(val view: View, val kind: Int) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
