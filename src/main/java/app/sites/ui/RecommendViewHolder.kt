package app.sites.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTitleBaseBinding

class RecommendViewHolder(
    val binding: ImageTitleBaseBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        val iconByUrl = linkedMapOf<String, Int>().apply {
            put("https://www.pinterest.com/", 2131755078)
            put("https://twitter.com/", 2131755083)
            put("https://x.com/", 2131755083)
            put("https://www.tiktok.com/", 2131755082)
            put("https://vt.tiktok.com/", 2131755082)
            put("https://vimeo.com/watch/", 2131755085)
            put("https://www.instagram.com/", 2131755077)
            put("https://www.facebook.com/", 2131755075)
            put("https://www.spotify.com/", 2131755080)
            put("https://www.dailymotion.com/", 2131755074)
            put("https://www.freemake.com/free_video_converter_top/", 2131755076)
            put("https://www.whatsapp.com/", 2131755086)
        }
    }
}
