/*
 * Reload button on a download row. When the network is reported down, it shows a toast and stops.
 * A broken link whose source BrokenUrlReporter does not support opens in MainActivity instead.
 * Otherwise the task is marked valid and expired, retried, and the download service is asked to
 * run.
 */
package app.download.ui

import android.view.View
import android.widget.Toast
import app.databinding.DownloadItemBinding2
import app.toast.ToastUtils
import app.urlreport.BrokenUrlReporter
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.main.MainActivity
import network.monitor.NetworkMonitor

class ReloadTaskClickListener(
    private val holder: DownloadItemBinding2,
    private val adapter: DownloadingAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        val holder = holder
        val adapter = adapter
        // A missing monitor or an unknown value counts as connected.
        val isConnected = NetworkMonitor.instance?.connectivityLiveData?.value ?: true
        if (!isConnected) {
            ToastUtils.show(Toast.makeText(v.context, R.string.toast_network_unavailable, Toast.LENGTH_SHORT))
            return
        }
        val fromUrl = holder.task?.fromUrl ?: ""
        // A broken link that cannot be handled here is reopened in the browser page instead.
        if (fromUrl.isNotEmpty() && holder.task?.isUrlBroken() == true &&
            !BrokenUrlReporter.isSupported(fromUrl)
        ) {
            MainActivity.Starter.startWithUrl(adapter.context, holder.task?.fromUrl)
            return
        }
        holder.task?.isUrlValid = true
        holder.task?.isUrlExpired = true
        // Uses reTryTask's default reset, whereas the retry button passes reset = false.
        NovaDownloader.reTryTask(holder.task)
        NovaDownloader.launchDownloadServiceLiveData.setValue(true)
    }

}
