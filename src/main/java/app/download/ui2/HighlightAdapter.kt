/*
 * Binds each ParseInfo into an InfoBinding row with a fixed clipped background. Each row's right
 * image is wired to a SearchOrDownloadClickListener built with the value 1, this adapter and that
 * row's binding.
 */
package app.download.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.R
import app.base.SelectableAdapter
import app.databinding.InfoBinding
import app.downloader.parse.ParseInfo
import app.ui.callbacks.SearchOrDownloadClickListener
import app.download2.DownloadListFragment

class HighlightAdapter(val callback: DownloadListFragment) : SelectableAdapter<ParseInfo>() {

    override fun onBindItem(b: ViewDataBinding, item: Any, position: Int) {
        b as InfoBinding
        item as ParseInfo
        b.item = item
        // The background is set again on every bind, not only once at creation.
        b.layoutRoot.setBackgroundResource(R.drawable.shape_main_clip)
    }

    override fun onCreateBinding(parent: ViewGroup): ViewDataBinding {
        val b = InfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        b.imageRight.setOnClickListener(SearchOrDownloadClickListener(1, this, b))
        return b
    }

}
