/*
 * Lists single ParseInfo rows using the item_download_list_adaptation layout. Each inflated row
 * gets an ItemClickHandler tied to this adapter and the row's binding. Binding only sets the row's
 * item, which the handler reads back when the row is tapped.
 */
package app.download.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.R
import app.base.SelectableAdapter
import app.databinding.ProfileBaseBinding
import app.downloader.parse.ParseInfo
import app.download2.AdapterSheet

class SelectableItemAdapter(val callback: AdapterSheet) : SelectableAdapter<ParseInfo>() {

    override fun onBindItem(b: ViewDataBinding, item: Any, position: Int) {
        (b as ProfileBaseBinding).setItem(item as ParseInfo)
    }

    override fun onCreateBinding(parent: ViewGroup): ViewDataBinding {
        val b = DataBindingUtil.inflate<ProfileBaseBinding>(LayoutInflater.from(parent.context), R.layout.item_download_list_adaptation, parent, false)
        b.root.setOnClickListener(ItemClickHandler(this, b))
        return b
    }

}
