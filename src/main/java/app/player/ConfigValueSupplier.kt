/*
 * Returns one value picked by caseIndex each time it is invoked. The values are fixed strings, a
 * resource-suffixed string, a new Gson, an HTTP client, formatted status text, or a downloader
 * description for any other index.
 */
package app.player

import app.startup.AppUpdateState
import format.FormatHelper
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.purchase2.data.repo.HttpManager
import com.google.gson.Gson
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R

class ConfigValueSupplier(val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> "STATE_READY"
            1 -> {
                val context = App.instance
                val defaultHelperName =
                    context?.resources?.getString(R.string.default_helper_name) ?: ""
                "k0IRi70gq4pAoJIzJN3Dankp".plus(defaultHelperName)
            }
            // A new Gson instance is built on every call with this index.
            2 -> Gson()
            3 -> FormatHelper.format(android.os.Process.myPid(), "app process id: ")

            4 -> HttpManager.okhttpClient
            5 -> "onSuccess"
            // AppUpdateState.updateStatus is read at invocation time, not when the supplier is
            // built.
            6 -> FormatHelper.format(AppUpdateState.updateStatus, "invoke startUpdateFlowForResult updateType: ")
            else -> NovaDownloader.describeAudioCompletePrefix()
        }
    }
}
