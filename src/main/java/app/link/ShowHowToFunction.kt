/*
 * Opens the given status through StatusListAdapter.openStatus with the context of the card's root
 * view and ignores its argument; binding must be an AvatarCardBinding.
 */
package app.link

import androidx.databinding.ViewDataBinding
import app.databinding.AvatarCardBinding as StatusDetailItemBinding
import status.savedb.WaStatus

class ShowHowToFunction(adapter: StatusListAdapter, private val binding: ViewDataBinding, private val status: WaStatus) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        StatusListAdapter.openStatus((binding as StatusDetailItemBinding).root.context, status)
        return Unit
    }
}
