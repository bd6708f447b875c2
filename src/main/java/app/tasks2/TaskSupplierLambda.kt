/*
 * Builds a value on each call from target, as chosen by dispatchId: a select-mode
 * TaskSelectAdapter for ImportPrivateActivity, log message strings for ids 1 to 4, a LoadingDialog
 * bound to a WebFragment's context, or, for any other id, the resolved first SiteItem of a list.
 */
package app.tasks2

import ad.provider.AdType
import app.ads.network.BannerAdHelper
import app.downloader.parse.ParseInfo
import app.sites.SiteItem
import app.sites.ui.TaskSelectAdapter
import com.synerix.android.downloader.db.task.NovaTask
import dialog.LoadingDialog
import free.video.downloader.converter.music.ui.importprivate.ImportPrivateActivity
import free.video.downloader.converter.music.web.ui.WebFragment

// Shared supplier: dispatchId selects which value is produced from the target.
class TaskSupplierLambda(
    private val target: Any,
    private val dispatchId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (dispatchId) {
            0 -> {
                val activity = target as ImportPrivateActivity
                // Drag handles are hidden, selection is on, and the activity receives the
                // adapter's callbacks.
                TaskSelectAdapter(activity).apply {
                    showHandle = false
                    selectMode = true
                    listener = activity
                }
            }
            // Each id casts target to the type its message reads; a mismatched target throws
            // ClassCastException.
            1 -> "Server product(${target as String}) need not consume"
            2 -> {
                val helper = target as BannerAdHelper
                "${AdType.Banner}(${helper.placementId})(${helper.defaultAdSource}) setupAd: intercepted"
            }
            3 -> {
                val task = target as NovaTask
                "refreshExpiredUrl: ${task.fromUrl}"
            }
            4 -> {
                val info = target as ParseInfo
                "refreshedViaWebPage link: ${info.sourceUrl}"
            }
            5 -> {
                // requireContext throws IllegalStateException when the fragment is not attached.
                val context = (target as WebFragment).requireContext()
                LoadingDialog(context)
            }
            else -> ((target as List<*>)[0] as SiteItem).resolve()
        }
    }
}
