/*
 * An activity that lists saved favorite sites in a vertical RecyclerView. It loads all rows from
 * the favorite-site DAO in onCreate, fills a FavoriteAdapter, and routes item clicks to an
 * ItemClickListener. The icon closes the screen, and a page-show event is logged.
 */
package free.video.downloader.converter.music.ui.bookmark

import app.sites.ui.FavoriteAdapter
import app.util3.EventAgent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import bookmarks.ItemClickListener
import app.databinding.RtlImageListBinding
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.data.FavoriteBean
import free.video.downloader.converter.music.model.NovaDatabase
import free.video.downloader.converter.music.R

class BookmarkActivity : BaseActivity() {

    private var binding: RtlImageListBinding? = null

    private var favorites: List<FavoriteBean>? = null

    private var adapter: FavoriteAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding =
            DataBindingUtil.setContentView<RtlImageListBinding>(
                this,
                R.layout.activity_bookmark
            )

        // Runs synchronously in onCreate. It requires App.instance and the database provider to be
        // non-null, or the !! operators throw.
        favorites = NovaDatabase.DatabaseProvider.getDatabase(App.instance!!)!!.getFavoriteSiteDao().getAll()
        adapter = FavoriteAdapter()
        binding?.listView?.layoutManager = LinearLayoutManager(this)
        binding?.listView?.adapter = adapter

        // The items are cleared before the copy so they match the query result exactly.
        // notifyDataSetChanged then redraws the whole list.
        adapter?.run {
            items.clear()
            favorites?.let { items.addAll(it) }
            notifyDataSetChanged()
        }
        adapter?.listener = ItemClickListener(this)

        binding?.iconView?.setOnClickListener {
            finish()
        }
        EventAgent.logMessageWithPrefix("a1_7_1_more_bookmark_pageshow")
    }
}
