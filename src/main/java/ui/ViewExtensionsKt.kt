/*
 * Sets a click listener that runs action wrapped in a SafeClickListener.
 */
package ui

import android.view.View
import app.livedata.util.SafeClickListener

inline fun View.setSafeClickListener(crossinline action: (View) -> Unit) {
    setOnClickListener(SafeClickListener { action(it) })
}
