/*
 * Reacts to each entitlement update for the downloads screen: an entitled user loses the image4
 * button and the adapter's ad header is unbound and emptied. A null value or one without
 * entitlement shows the button and leaves the ads as they are.
 */
package free.video.downloader.converter.music.downloading

import android.view.View
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementDataWrapper
import kotlinx.coroutines.flow.FlowCollector

class EntitlementObserver(private val activity: DownloadingActivity) :
    FlowCollector<EntitlementDataWrapper?> {

    override suspend fun emit(value: EntitlementDataWrapper?) {
        activity.binding?.image4?.visibility =
            if (value?.hasEntitlement() == true) {
                View.GONE
            } else {
                View.VISIBLE
            }
        if (value?.hasEntitlement() == true) {
            // vip，除去广告
            activity.adapter.adHeader?.adContainer?.unbind()
            activity.adapter.adHeader?.adContainer?.removeAllViews()
        }
    }
}
