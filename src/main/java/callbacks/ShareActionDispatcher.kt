/*
 * Handles two activity callbacks. Kind 0 loads a URL in MainActivity's web fragment with a
 * PopDialog load parameter. Any other kind shares DownloadResultActivity's local file as video.
 * The argument is a URL string for kind 0; for other kinds it is a View that is checked by cast
 * only.
 */
package callbacks

import android.view.View
import app.base.BaseActivity
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import free.video.downloader.converter.music.main.MainActivity
import logging.AppLog
import web.urlcache.DialogType
import web.urlcache.LoadParam
import share.ShareUtils

class ShareActionDispatcher(val target: BaseActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = (target as MainActivity)
                val url = (arg as String)
                val fragment = (activity.webFragment)
                if ((fragment) != null) {
                    val param = (LoadParam(DialogType.PopDialog))
                    fragment.loadUrl((url), (param))
                }
            }
            else -> {
                val activity = (target as DownloadResultActivity)
                (arg as View)
                val path = ((activity.localPath))
                // The path is logged before it is checked, so a null path appears in the log as
                // "null".
                AppLog.log("DownloadResult::Activity", "share url: " + ((path)))
                if ((path != null && !path.isBlank())) {
                    val uri = (ShareUtils.createUri((activity), (path)))
                    // Sharing stops without any message when the path is null or blank, or when
                    // ShareUtils.createUri returns null.
                    if ((uri) != null) {
                        val builder = ShareUtils.createShareBuilder((uri))
                        builder.shareData.type = "video/*"
                        builder.start((activity))
                    }
                }
            }
        }
        return Unit
    }
}
