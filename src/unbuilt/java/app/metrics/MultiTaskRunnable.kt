package app.metrics

import app.billing.util.SourceEntry
import app.sites.ui.FavoriteViewHolder
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.n2_2

/**
 * kind picks the action: 0 adds a created result, 1 forwards to AppLovinFullscreenActivity.a, any
 * other value focuses the EditText. target and argument must match what that kind casts them to,
 * or a ClassCastException is thrown.
 */
class MultiTaskRunnable(val kind: Int, val target: Any, val argument: Any):
    Runnable {

    override fun run() {
        when(kind){
            0->{
                val h = target as ResultCollector
                val j = argument as SourceEntry
                val e = h.create(j)
                // A null from create is skipped, so results only gains non-null entries.
                if (e != null) {
                    h.results.add(e)
                }
            }
            1->{
                val h = target as AppLovinFullscreenActivity
                val k = argument as n2_2
                AppLovinFullscreenActivity.a(h, k)
            }
            else->{
                val h = target as FavoriteViewHolder
                val et = argument as EditText
                // Focus is enabled first because requestFocus fails on a view that is not
                // focusable.
                et.isFocusable = true
                et.isFocusableInTouchMode = true
                et.requestFocus()
                val imm =
                    h.itemView.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(et, 0)
                //光标跳到最后
                val length = et.text?.length?:0
                // An empty or null text leaves the cursor where it is.
                if (length > 0) {
                    et.setSelection(length)
                }
            }
        }

    }

}
