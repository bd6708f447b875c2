package app.sites.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Only carries the logo table; ViewHolder rejects the null item view passed here.
class SiteLogoRegistry protected constructor() : RecyclerView.ViewHolder(View::class.java.cast(null)) {
    companion object {
        /**
         * Keys are matched as exact strings, so some keys here have no trailing slash or carry a
         * path and will miss a lookup built another way. Aliases share a value through the local
         * vals. The linked map keeps insertion order, so iteration follows this listing.
         */
        val logoByUrl = linkedMapOf<String, Int>().apply {
            val pinterest = 2131231210
            put("https://www.pinterest.com/", pinterest)
            put("https://pin.it/", pinterest)
            put("https://www.pexels.com", 2131231207)
            put("https://500px.com", 2131231189)

            val spotify = 2131231214
            put("https://www.spotify.com/", spotify)
            put("https://open.spotify.com/", spotify)
            put("https://ncs.io/music", 2131231206)
            put("https://www.jango.com/", 2131231202)
            put("https://hiphopkit.com/", 2131231200)

            put("https://www.google.com/", 2131231198)
            put("https://www.instagram.com/", 2131231201)

            val facebook = 2131231196
            put("https://www.facebook.com/", facebook)
            put("https://fb.watch/", facebook)

            put(
                "https://twitter.com/", 2131231217
            )

            put("https://x.com/", 2131755083)

            val tiktok = 2131231216
            put("https://www.tiktok.com/", tiktok)
            put("https://vt.tiktok.com/", tiktok)

            put("https://filmesonlines.org/", 2131231197)
            put("https://mcfilmesonline.com/", 2131231203)
            put("https://watch.plex.tv/movies-and-shows", 2131231211)
            put("https://www.bilibili.com/", 2131231193)
            put("https://vimeo.com/watch", 2131231221)
            put("https://www.viu.com/", 2131231222)
            put("https://www.vidio.com/", 2131231220)
            put("https://9gag.com/", 2131231190)
            put("https://ssyoutube.com/", 2131231675)
            put("https://www.dailymotion.com/", 2131755074)
            put("https://video.link/", 2131755084)
        }

    }
}
