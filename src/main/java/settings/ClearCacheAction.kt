package settings

import android.app.Activity
import android.view.View
import android.webkit.WebStorage
import android.widget.Toast
import app.toast.ToastUtils
import free.video.downloader.converter.music.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * "Yes" of the settings screen's clear-cache dialog: deletes the app's cache folders and the
 * web storage, then tells the user.
 */
class ClearCacheAction(val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = activity.applicationContext
        GlobalScope.launch(Dispatchers.IO) {
            // A folder that can't be deleted is left; the others are still cleared.
            runCatching { context.cacheDir?.deleteRecursively() }
            runCatching { context.externalCacheDir?.deleteRecursively() }
        }
        runCatching { WebStorage.getInstance().deleteAllData() }
        ToastUtils.show(Toast.makeText(activity, R.string.vidma_clear_cache_success, Toast.LENGTH_SHORT))
    }
}
