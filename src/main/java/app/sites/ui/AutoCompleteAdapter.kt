/*
 * Feeds a dropdown of auto-complete rows. The Filter picks matching AutoCompleteItem entries from
 * AutoCompleteWordProvider in performFiltering, which Android runs off the main thread.
 * publishResults then swaps the matches into items, and getView draws each row with a title, a
 * description and an icon. When nothing matches, the adapter builds rows from the host view
 * model's suggestions instead. items is the one list read by getCount, getItem and getView and
 * rewritten by publishResults, which calls notifyDataSetChanged after each rewrite.
 */
package app.sites.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import app.search.SearchViewModel
import com.bumptech.glide.Glide
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.AutoCompleteItem
import free.video.downloader.converter.music.data.AutoCompleteWordProvider
import logging.AppLog

class AutoCompleteAdapter(val host: SearchViewModel?) : BaseAdapter(),
    Filterable {
    /**
     * True when the latest filter pass found no provider match, even if suggestion rows were then
     * added to items.
     */
    var hasNoResults = false
    val items: ArrayList<AutoCompleteItem> = ArrayList()
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): AutoCompleteItem {
        return items[position]
    }

    /**
     * Reuses the row only when it already carries a RowTag; otherwise it inflates
     * row_auto_complete and stores a new RowTag on it, so the next recycle of that view takes the
     * first branch.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        val v: View
        val holder: RowTag?
        if (view != null && view.tag != null) {
            v = view
            holder = view.tag as RowTag
        } else {
            v = LayoutInflater.from(parent?.context).inflate(R.layout.row_auto_complete, null, false)
            holder = RowTag()
            holder.itemView = v
            v.tag = holder
        }
        val item = items[position]

        // Each lookup may come back null if the layout lacks that id, so each view is filled only
        // when it is found.
        val textTitle: TextView? = holder?.itemView?.findViewById<TextView>(R.id.text_title)
        val textDesc: TextView? = holder?.itemView?.findViewById<TextView>(R.id.text_desc)
        val imgIcon: ImageView? = holder?.itemView?.findViewById<ImageView>(R.id.img_icon)

        if (textTitle != null) {
            textTitle.text = item.title
        }
        if (textDesc != null) {
            textDesc.text = item.desc
        }

        // Rows without an iconUrl get a local resource chosen by type. Type 3 looks up item.value
        // in SiteLogoRegistry.logoByUrl, and an unknown url yields -1, which falls back to the
        // generic site icon; for example, type 3 with no registry entry shows
        // ic_auto_complete_site.
        if (TextUtils.isEmpty(item.iconUrl)) {
            var iconRes = when (item.type) {
                0 -> R.mipmap.ic_search_white_24dp
                1 -> R.mipmap.ic_arrow_back
                2 -> R.mipmap.ic_star_rate_yellow_alpha_24dp
                3 -> SiteLogoRegistry.logoByUrl[item.value] ?: -1
                4 -> R.mipmap.ic_auto_complete_suggestion
                else -> R.drawable.ic_auto_complete_site
            }

            if (iconRes == -1) {
                iconRes = R.drawable.ic_auto_complete_site
            }
            imgIcon?.setImageResource(iconRes)
        } else {
            val context = v.context
            // With an iconUrl, Glide loads it asynchronously and shows the site icon until it
            // finishes; this branch requires a non-null imgIcon.
            Glide.with(context!!).load(item.iconUrl)
                .placeholder(R.drawable.ic_auto_complete_site).into(imgIcon!!)
        }
        return v
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                AppLog.log(
                    "AutoCompleteAdapter",
                    "invoke performFiltering on thread id: " + Thread.currentThread().name
                )
                val results = FilterResults()
                val matches: MutableList<AutoCompleteItem> = mutableListOf()
                // A null or whitespace-only constraint shows the provider's empty-input list.
                // Otherwise matching is a case-insensitive substring test on value or title; for
                // example, "VID" matches a value containing "video".
                if (constraint == null || constraint.isBlank()) {
                    // When 'null' input string, show completer list.
                    matches.addAll(AutoCompleteWordProvider.getCompleteItemsWhenEmpty())
                } else {
                    // Try to find possible candidates.
                    for (item in AutoCompleteWordProvider.getAutoCompleteItems()) {
                        if (item.value.contains(constraint, true) ||
                            item.title.contains(constraint, true)
                        ) {
                            matches.add(item)
                        }
                    }
                }
                results.values = matches
                results.count = matches.size
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // A null result leaves items untouched and does not notify the view.
                val values = results?.values ?: return
                // The cast relies on performFiltering storing an ArrayList, which is what
                // mutableListOf returns.
                val list = values as ArrayList<*>
                items.clear()
                for (o in list) {
                    if (o is AutoCompleteItem) {
                        items.add(o)
                    }
                }
                // When there are matches, the suggestion fallback below is skipped.
                hasNoResults = items.isEmpty()
                if (!hasNoResults) {
                    notifyDataSetChanged()
                    return
                }
                // no item. Generate fake item.
                val suggestions = host?.suggestions
                if (suggestions == null) {
                    notifyDataSetChanged()
                    return
                }
                // Each non-null, non-blank suggestion becomes an AutoCompleteItem carrying the
                // word and the auto_complete_desc text formatted with it, with an empty
                // description if App.instance is null.
                for (word in suggestions) {
                    if (word != null && !word.isBlank()) {
                        val str = App.instance?.getString(R.string.auto_complete_desc, word) ?: ""
                        items.add(AutoCompleteItem(0, word, str, "", word))
                    }
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Stored in a row's tag; its itemView is set right after inflation and read when the row is
     * reused.
     */
    class RowTag {
        lateinit var itemView: View
    }
}
