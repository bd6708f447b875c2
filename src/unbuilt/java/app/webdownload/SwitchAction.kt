/*
 * Puts unrelated producers behind one no-argument function, chosen by kind. Kind 0 and every kind
 * not listed build log strings. Kind 1 passes a RegistryRecreator to the owner lifecycle's a. Kind
 * 2 creates a PurchaseMgr, kind 3 builds a receipt-check message from JSON, and kind 4 fetches the
 * DownloadingViewModel.
 */
package app.webdownload

import androidx.lifecycle.ViewModelProvider
import app.download.db.MergeStatus
import app.download.ui.DownloadingViewModel
import app.purchase.mgr.PurchaseMgr
import app.registry.RegistryOwner
import app.registry.RegistryRecreator
import billing.core.BillingDataSource
import com.synerix.android.purchase2.data.repo.ServerReceiptChecker
import free.video.downloader.converter.music.downloading.DownloadingActivity
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class SwitchAction(private val kind: Int, private val payload: Any?) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            // This is the same text WebDownloadListener logs after parsing a file name from the
            // header.
            0 -> "WebParentTag::WebView:: initBaseView: fileName: ${(payload as Ref.ObjectRef<*>).element}"
            1 -> {
                val owner = payload as RegistryOwner
                owner.lifecycle.a(RegistryRecreator(owner))
            }
            2 -> {
                with(payload as BillingDataSource) {
                    // Reading connectionManagerLazy.value creates the connection manager on first
                    // access and reuses it after that.
                    PurchaseMgr(connectionManagerLazy.value, BillingDataSource.analyticsConfig)
                }
            }
            3 -> ServerReceiptChecker.getCheckPostMessage(payload as JSONObject)
            4 -> {
                val activity = payload as DownloadingActivity
                // Because the provider uses the activity's own ViewModelStore, repeated calls
                // return one DownloadingViewModel, created on the first request.
                ViewModelProvider(
                    activity.viewModelStore,
                    activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras
                )[DownloadingViewModel::class.java]
            }
            else -> {
                val data = payload as MergeStatus
                "onItemClick: status: $data"
            }
        }
}
