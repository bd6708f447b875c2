package app.sites.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTitleBaseBinding
import free.video.downloader.converter.music.R

class RecommendViewHolder(
    val binding: ImageTitleBaseBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Keys match only as exact strings, trailing slash included. Several keys can share one
         * icon, and the linked map keeps insertion order.
         */
        val iconByUrl = linkedMapOf<String, Int>().apply {
            put("https://www.pinterest.com/", R.mipmap.ic_site_pinterest)
            put("https://twitter.com/", R.mipmap.ic_site_x)
            put("https://x.com/", R.mipmap.ic_site_x)
            put("https://www.tiktok.com/", R.mipmap.ic_site_tiktok)
            put("https://vt.tiktok.com/", R.mipmap.ic_site_tiktok)
            put("https://vimeo.com/watch/", R.mipmap.ic_site_vimeo)
            put("https://www.instagram.com/", R.mipmap.ic_site_instagram)
            put("https://www.facebook.com/", R.mipmap.ic_site_facebook)
            put("https://www.spotify.com/", R.mipmap.ic_site_spotify)
            put("https://www.dailymotion.com/", R.mipmap.ic_site_dailymotion)
            put("https://www.freemake.com/free_video_converter_top/", R.mipmap.ic_site_freemake)
            put("https://www.whatsapp.com/", R.mipmap.ic_site_whatsapp)
        }
    }
}
