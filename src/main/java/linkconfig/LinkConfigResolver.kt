package linkconfig

import android.content.Context
import android.graphics.Color
import app.link.LinkResConfig
import app.sites.ui.SiteLogoRegistry
import free.video.downloader.converter.music.R

/**
 * Styling of the per-site link screens, chosen by the site type the screen was started with
 * ("Instagram", "Facebook", "X", "TikTok", "Pinterest", "Spotify"). The guide images are the first
 * step of the site's share and paste guides; the button logo is the site's logo from
 * [SiteLogoRegistry]. Any other type gets a neutral style under its own name.
 */
object LinkConfigResolver {

    fun resolve(context: Context, siteType: String): LinkResConfig {
        val white = Color.WHITE
        return when (siteType) {
            "Instagram" -> LinkResConfig(
                siteType, "Ins", Color.parseColor("#E1306C"), white,
                R.drawable.ic_guide_tip_ig_share_1, R.drawable.ic_guide_tip_ig_paste_1,
                logo("https://www.instagram.com/")
            )
            "Facebook" -> LinkResConfig(
                siteType, "FB", Color.parseColor("#1877F2"), white,
                R.drawable.ic_guide_tip_fb_share_1, R.drawable.ic_guide_tip_fb_paste_1,
                logo("https://www.facebook.com/")
            )
            "X" -> LinkResConfig(
                siteType, "X", Color.BLACK, white,
                R.drawable.ic_guide_tip_x_share_1, R.drawable.ic_guide_tip_x_paste_1,
                logo("https://x.com/")
            )
            "TikTok" -> LinkResConfig(
                siteType, "TikTok", Color.BLACK, white,
                R.drawable.ic_guide_tip_tt_share_1, R.drawable.ic_guide_tip_tt_paste_1,
                logo("https://www.tiktok.com/")
            )
            "Pinterest" -> LinkResConfig(
                siteType, "Pinterest", Color.parseColor("#E60023"), white,
                R.drawable.ic_guide_tip_pin_share_1, R.drawable.ic_guide_tip_pin_paste_1,
                logo("https://www.pinterest.com/")
            )
            "Spotify" -> LinkResConfig(
                siteType, "Spotify", Color.parseColor("#1DB954"), white,
                R.drawable.ic_guide_tip_sp_share_1, R.drawable.ic_guide_tip_sp_paste_1,
                logo("https://open.spotify.com/")
            )
            else -> LinkResConfig(
                siteType, siteType, Color.parseColor("#3D7BF7"), white,
                R.drawable.video_guide_cover, R.drawable.video_guide_cover,
                R.drawable.ic_default_web_icon
            )
        }
    }

    private fun logo(siteUrl: String): Int =
        SiteLogoRegistry.logoByUrl[siteUrl] ?: R.drawable.ic_default_web_icon
}
