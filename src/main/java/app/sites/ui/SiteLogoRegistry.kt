/*
 * Provides a shared, insertion-ordered map from site URL strings to logo drawable resources,
 * reached through the companion object.
 */
package app.sites.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import free.video.downloader.converter.music.R

// Only carries the logo table; ViewHolder rejects the null item view passed here.
class SiteLogoRegistry protected constructor() : RecyclerView.ViewHolder(View::class.java.cast(null)) {
    companion object {
        /**
         * Lookups need exact strings. Some keys end with "/" and some do not, and the vimeo key
         * here lacks the trailing slash that RecommendViewHolder's has, so one URL can match one
         * table and miss the other.
         */
        val logoByUrl = linkedMapOf<String, Int>().apply {
            // A shared local keeps every alias of a service on the same drawable.
            val pinterest = R.drawable.logo_pinterest
            put("https://www.pinterest.com/", pinterest)
            put("https://pin.it/", pinterest)
            put("https://www.pexels.com", R.drawable.logo_pexels)
            put("https://500px.com", R.drawable.logo_s500px)

            val spotify = R.drawable.logo_spotify
            put("https://www.spotify.com/", spotify)
            put("https://open.spotify.com/", spotify)
            put("https://ncs.io/music", R.drawable.logo_ncs)
            put("https://www.jango.com/", R.drawable.logo_jango)
            put("https://hiphopkit.com/", R.drawable.logo_hiphopkit)

            put("https://www.google.com/", R.drawable.logo_google)
            put("https://www.instagram.com/", R.drawable.logo_instagram)

            val facebook = R.drawable.logo_facebook
            put("https://www.facebook.com/", facebook)
            put("https://fb.watch/", facebook)

            // The twitter.com key gets its own logo drawable, while x.com below uses the mipmap
            // icon.
            put(
                "https://twitter.com/", R.drawable.logo_twitter
            )

            // This entry and the last two use mipmap icons from the set that RecommendViewHolder
            // uses, not the logo drawables.
            put("https://x.com/", R.mipmap.ic_site_x)

            val tiktok = R.drawable.logo_tiktok
            put("https://www.tiktok.com/", tiktok)
            put("https://vt.tiktok.com/", tiktok)

            put("https://filmesonlines.org/", R.drawable.logo_filmesonlines)
            put("https://mcfilmesonline.com/", R.drawable.logo_mcfilmesonline)
            put("https://watch.plex.tv/movies-and-shows", R.drawable.logo_plex)
            put("https://www.bilibili.com/", R.drawable.logo_bilibili)
            put("https://vimeo.com/watch", R.drawable.logo_vimeo)
            put("https://www.viu.com/", R.drawable.logo_viu)
            put("https://www.vidio.com/", R.drawable.logo_vidio)
            put("https://9gag.com/", R.drawable.logo_s9gag)
            put("https://ssyoutube.com/", R.drawable.logo_ssyoutube)
            put("https://www.dailymotion.com/", R.mipmap.ic_site_dailymotion)
            put("https://video.link/", R.mipmap.ic_site_video)
        }

    }
}
