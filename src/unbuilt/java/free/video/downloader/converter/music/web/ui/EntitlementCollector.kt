/*
 * Reacts to entitlement updates. It logs the status and shows the home icon only when there is no
 * entitlement and the close icon is hidden. When entitlement is present, it clears the cached
 * native ad, hides the hint text and releases the banner.
 */
package free.video.downloader.converter.music.web.ui

import app.ad.AdHelper
import android.view.View
import androidx.core.view.isVisible
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementDataWrapper
import kotlinx.coroutines.flow.FlowCollector
import logger.Logger2
import webui.EntitlementEvent

class EntitlementCollector(private val fragment: WebFragment) : FlowCollector<EntitlementDataWrapper?> {

    override suspend fun emit(it: EntitlementDataWrapper?) {
        // 订阅权限回调
        val hasEntitlement = it?.hasEntitlement() ?: false
        Logger2.log(EntitlementEvent(hasEntitlement))
        val binding = fragment.binding
        // True only when the binding and close icon exist and the icon is not visible; a missing
        // binding gives false.
        val isHide = binding?.iconClose?.isVisible == false
        val iconHomeVisibility = if (!hasEntitlement && isHide) {
            View.VISIBLE
        } else {
            View.GONE
        }
        fragment.binding?.iconHome?.visibility = iconHomeVisibility
        if (hasEntitlement) {
            // 清除首页的广告实例
            AdHelper.mergeNativeAd = null
            fragment.binding?.textHint?.visibility = View.GONE
            fragment.binding?.adBanner?.release()
        }
    }
}
