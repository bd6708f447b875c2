/*
 * Routes one click listener to one of three actions picked by mode; target must be the type that
 * mode expects, or the cast throws.
 */
package app.click

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout
import dialog.DialogCallback
import free.video.downloader.converter.music.view.activity.SearchActivity

class ClickDispatcher(private val target: Any?, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> ComponentFrameLayout.a(target as ComponentFrameLayout, v)
            1 -> {
                val activity = target as SearchActivity
                // With a null view there is no window token, so only the search is cancelled.
                if (v != null) {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
                activity.cancelSearch()
            }
            else -> (target as DialogCallback?)?.onConfirm()
        }
    }
}
