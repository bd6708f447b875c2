/*
 * A card-styled view that only holds a banner ad helper reference for callers to set; the card
 * itself never loads or shows the ad.
 */
package free.video.downloader.converter.music.ad

import android.content.Context
import android.util.AttributeSet
import app.ads.network.BannerAdHelper
import com.google.android.material.card.MaterialCardView

class CardBannerAdContainer(
    context: Context,
    attributeSet: AttributeSet?,
) : MaterialCardView(context, attributeSet) {

    @JvmField var ad: BannerAdHelper? = null
}
