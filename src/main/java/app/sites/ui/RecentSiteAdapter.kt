/*
 * Renders recently used sites as icon tiles through ListAdapter, so updates arrive via submitList
 * and are diffed on site, social flag and avatar URL. Each tile's main icon comes from the avatar
 * (social items only), then the preset table in RecommendViewHolder, then a cached favicon path.
 * Its label is a shortened host. Row taps go to SiteClickListener and taps on firstIcon go to
 * SiteActionListener mode 0. Both find the item by the holder's adapter position at click time and
 * cast the lazily resolved eventBus to WebFragmentModel.
 */
package app.sites.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.image3.GlideUserAgentLoader
import app.util3.UrlClassifier
import app.webdownload.ViewSupplier
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import app.databinding.IconRowBaseBinding
import app.ads.size.DensityUtils
import free.video.downloader.converter.music.data.RecentlyUsedSiteBean
import ui.setSafeClickListener
import free.video.downloader.converter.music.R

class RecentSiteAdapter(
    val context: Context,
    val itemWidth: Int,
) : ListAdapter<RecentlyUsedSiteBean, RecentSiteAdapter.SiteViewHolder>(diffCallback) {

    /**
     * Lazy, so ViewSupplier runs on first access from a click listener rather than at
     * construction.
     */
    val eventBus = lazy(ViewSupplier(this, 2))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteViewHolder {
        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_home_recently_visited,
            parent,
            false,
            null,
        ) as IconRowBaseBinding
        // The divider width is set once per created tile, so every tile takes the itemWidth given
        // to the adapter.
        binding.divider.apply {
            layoutParams = layoutParams.apply {
                width = this@RecentSiteAdapter.itemWidth
            }
        }
        return SiteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SiteViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding

        // Social items get a 32dp main icon and others 24dp. The size is reapplied on every bind
        // because recycled holders move between both kinds.
        val mobileSizePx = DensityUtils.dpToPx(
            if (item.isSocialType) 32f else 24f
        )

        binding.secondIcon.layoutParams = binding.secondIcon.layoutParams.apply {
            width = mobileSizePx
            height = mobileSizePx
        }

        binding.firstIcon.run {

            if (item.isSocialType) {
                binding.thirdIcon.apply {
                    visibility = View.VISIBLE
                    Glide.with(this)
                        .load(
                            RecommendViewHolder.Companion.iconByUrl[
                                "https://" + UrlClassifier.extractHost(item.site) + "/"
                            ]
                        )
                        .placeholder(R.drawable.ic_web_default)
                        .into(this)
                }
            } else {
                // Hidden for non-social items so a recycled holder does not keep an earlier social
                // icon.
                binding.thirdIcon.apply { visibility = View.GONE }
            }
        }

        // Looked up by the exact site string, unlike the host-based key used for the third icon.
        val presetSite = RecommendViewHolder.Companion.iconByUrl[item.site]
        val resolvedAvatar = if (item.isSocialType) {
            item.avatarUrl
        } else {
            null
        }
        binding.secondIcon.run {
            when {
                // Precedence: a non-empty avatar (only social items have one here), then a preset
                // icon, then a cached favicon, then the default drawable.
                !resolvedAvatar.isNullOrEmpty() -> {

                    // The avatar URL goes through GlideUserAgentLoader instead of a plain Glide
                    // load.
                    GlideUserAgentLoader
                        .loadWithUserAgent(Glide.with(this), resolvedAvatar)
                        .placeholder(R.drawable.ic_web_default)
                        .into(this)
                }

                presetSite != null -> {
                    Glide.with(this)
                        .load(presetSite)
                        .placeholder(R.drawable.ic_web_default)
                        .into(this)
                }

                else -> {
                    val cachedIconPath = WebHistoryManager.findIconPath(
                        UrlClassifier.extractHost(item.site)
                    )
                    // A null or blank path loads the default drawable explicitly, which also
                    // replaces the previous image on a recycled view.
                    if (cachedIconPath != null && !cachedIconPath.isBlank()) {
                        Glide.with(this)
                            .load(cachedIconPath)
                            .placeholder(R.drawable.ic_web_default)
                            .error(R.drawable.ic_web_default)
                            .into(this)
                    } else {
                        Glide.with(this).load(R.drawable.ic_web_default).into(this)
                    }
                }
            }
        }

        binding.firstIcon.apply {
            visibility = View.VISIBLE
        }

        // Shorten the host to a bare site name, e.g. "m.example.com" -> "example"
        val rawHost = UrlClassifier.extractHost(item.site)
        // Prefixes and then suffixes are stripped in the order written, so only one pass of each
        // applies in that order. For example, "example.com.br" loses ".br" and ends as
        // "example.com", because ".com" was checked before the string ended with it. A null host
        // leaves the label text null.
        val siteName = rawHost?.let {
            it.removePrefix("m.")
                .removePrefix("www.")
                .removePrefix("es.")
                .removePrefix("pt.")
                .removePrefix("ar.")
                .removeSuffix(".com")
                .removeSuffix(".net")
                .removeSuffix(".org")
                .removeSuffix(".tv")
                .removeSuffix(".es")
                .removeSuffix(".br")
        }

        // Any host containing this word, in any case and with any subdomain, is shown as just the
        // word.
        binding.label.text = if (siteName?.contains("pornhub", true) == true) {
            "pornhub"
        } else {
            siteName
        }
        // Listeners are replaced on each bind but read the position only when clicked, so they
        // stay correct after items move.
        binding.root.setSafeClickListener(SiteClickListener(holder, this))

        binding.firstIcon.apply {
            setSafeClickListener(SiteActionListener(0, holder, this@RecentSiteAdapter))
        }

    }

    class SiteViewHolder(
        val binding: IconRowBaseBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = currentList.size

    companion object {

        /**
         * Both callbacks compare the same three fields, so a change in site, social flag or avatar
         * counts as a different item rather than an in-place update. Other fields never trigger a
         * rebind.
         */
        val diffCallback = object : DiffUtil.ItemCallback<RecentlyUsedSiteBean>() {
            override fun areItemsTheSame(
                oldItem: RecentlyUsedSiteBean,
                newItem: RecentlyUsedSiteBean,
            ): Boolean {
                return oldItem.site == newItem.site &&
                    oldItem.isSocialType == newItem.isSocialType &&
                    oldItem.avatarUrl == newItem.avatarUrl
            }

            override fun areContentsTheSame(
                oldItem: RecentlyUsedSiteBean,
                newItem: RecentlyUsedSiteBean,
            ): Boolean {
                return oldItem.site == newItem.site &&
                    oldItem.isSocialType == newItem.isSocialType &&
                    oldItem.avatarUrl == newItem.avatarUrl
            }
        }
    }
}
