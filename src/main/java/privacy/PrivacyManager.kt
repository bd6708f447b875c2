/*
 * Keeps a lazily built OneShotTrigger and a nullable LegalInfo. It also clears the app's external
 * cache directory, its external files directory and WebView storage on a background coroutine,
 * then shows a success toast.
 */
package privacy

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebStorage
import android.widget.Toast
import app.media3.LegalInfo
import app.toast.ToastUtils
import app.trigger.OneShotTrigger
import com.synerix.android.downloader.privacy.ui.manage.PrivacyManageActivity
import free.video.downloader.converter.music.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PrivacyManager {
    /**
     * FactoryProvider(0) yields a OneShotTrigger, which is built on first access. The default lazy
     * mode makes that initialization synchronized.
     */
    val lazyFactory = lazy(FactoryProvider(0))
    /**
     * The cast holds because kind 0 of FactoryProvider returns a OneShotTrigger.
     */
    val oneShotTrigger: OneShotTrigger get() = lazyFactory.value as OneShotTrigger
    @JvmField
    var scope: LegalInfo? = null

    @SuppressLint("ShowToast")
    fun doClearCache(activity: PrivacyManageActivity) {
        GlobalScope.launch(Dispatchers.IO) {
            // Deletion happens only when scope is set. When it is null nothing is removed, but the
            // toast below still appears.
            if (PrivacyManager.scope != null) {
                val applicationContext: Context = activity.applicationContext
                try {
                    val externalCacheDir = applicationContext.externalCacheDir
                    if (externalCacheDir != null && externalCacheDir.exists() && externalCacheDir.isDirectory) {
                        // deleteRecursively removes the directory itself as well. Both deletions
                        // share one try, so an exception here skips the files-directory step.
                        externalCacheDir.deleteRecursively()
                    }
                    val externalFilesDir = applicationContext.getExternalFilesDir(null)
                    if (externalFilesDir != null && externalFilesDir.exists() && externalFilesDir.isDirectory) {
                        externalFilesDir.deleteRecursively()
                    }
                } catch (e: Exception) {
                    // Failures while deleting files are ignored.
                }
                // Web storage has its own try, so it is cleared even if file deletion failed.
                try {
                    WebStorage.getInstance().deleteAllData()
                } catch (e: Exception) {
                    // Failures while clearing web storage are ignored.
                }
            }
        }
        // The toast is shown right after the coroutine is launched, before deletion finishes and
        // whatever its outcome. A duration of 0 is Toast.LENGTH_SHORT.
        val toast = Toast.makeText(activity, R.string.vidma_clear_cache_success, 0)
        ToastUtils.show(toast)
    }
}
