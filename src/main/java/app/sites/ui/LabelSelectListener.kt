/*
 * Forwards a tap on a label row to the owner's onLabelSelected with the holder's current label;
 * nothing happens when selectListener is unset.
 */
package app.sites.ui

import android.view.View
import app.download2.LabelFilterSheet

class LabelSelectListener(val adapter: LabelAdapter, val holder: LabelViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val label = holder.label!!
        adapter.selectListener?.let { (it.owner as LabelFilterSheet).onLabelSelected.invoke(label) }
    }
}
