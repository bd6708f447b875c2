package app.livedata.util

import android.view.View

/** What a click does with the clicked view. */
fun interface ViewAction {
    operator fun invoke(view: View)
}
