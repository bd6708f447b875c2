/*
 * Opens the given status through StatusListAdapter.openStatus with the image card's context;
 * binding must be an ImageCardBinding or the cast throws.
 */
package app.link

import androidx.databinding.ViewDataBinding
import app.databinding.ImageCardBinding as StatusItemBinding
import status.savedb.WaStatus

class ShowTipsFunction(adapter: StatusListAdapter, private val binding: ViewDataBinding, private val status: WaStatus) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        StatusListAdapter.openStatus((binding as StatusItemBinding).root.context, status)
        return Unit
    }
}
