/*
 * Forwards each paid event from a banner AdView to its BannerAdapter through onAdShown, passing
 * the ad source name and creative info read from the view's response alongside the converted
 * value.
 */
package app.ads.banner

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import app.util.AdResponseMapper

class AdPaidListener(private val adView: AdView, private val owner: BannerAdapter) :
    OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        val source = AdResponseMapper.toAdFormat(adView.responseInfo).name
        val creativeId = AdResponseMapper.toAdInfo(adView.responseInfo)
        val precise = AdResponseMapper.toAdValue(adValue)
        owner.onAdShown(source, precise, creativeId)
    }
}
