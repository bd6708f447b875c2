package viewext

import android.view.View
import ui.setSafeClickListener

/** Sets [listener] behind the app's debounced click wrapper. */
fun View.setOnSafeClickListener(listener: View.OnClickListener) {
    setSafeClickListener { listener.onClick(it) }
}
