/*
 * Forwards a tap on a label's more button to the owner's onLabelMore with the holder's current
 * label.
 */
package app.sites.ui

import android.view.View
import app.download2.LabelFilterSheet

class LabelMoreListener(val adapter: LabelAdapter, val holder: LabelViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val label = holder.label!!
        adapter.moreListener?.let { (it.owner as LabelFilterSheet).onLabelMore.invoke(label) }
    }
}
