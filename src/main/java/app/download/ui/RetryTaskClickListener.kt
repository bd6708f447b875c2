/*
 * Retry button on a download row. When the network is not reported down, it sets the task status
 * to 3, redraws the row at its position, and retries the task with reset = false before asking the
 * download service to run.
 */
package app.download.ui

import android.view.View
import android.widget.Toast
import app.databinding.DownloadItemBinding2
import app.toast.ToastUtils
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.R
import network.monitor.NetworkMonitor

class RetryTaskClickListener(
    private val holder: DownloadItemBinding2,
    private val adapter: DownloadingAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        val holder = holder
        val adapter = adapter
        // Treated as connected while the network state is unknown.
        val isConnected = NetworkMonitor.instance?.connectivityLiveData?.value ?: true
        if (!isConnected) {
            ToastUtils.show(
                Toast.makeText(v.context, R.string.toast_network_unavailable, Toast.LENGTH_SHORT)
            )
            return
        }
        // The status is set before notifyItemChanged so the row redraws with it; without a
        // position, no row is refreshed.
        holder.task?.setStatus(3)
        holder.position?.let {
            adapter.notifyItemChanged(it)
        }
        NovaDownloader.reTryTask(holder.task, reset = false)
        NovaDownloader.launchDownloadServiceLiveData.setValue(true)
    }

}
