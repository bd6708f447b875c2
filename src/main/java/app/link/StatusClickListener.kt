package app.link

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.util3.EventAgent
import androidx.appcompat.app.AppCompatActivity
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.ui.main.link.UseFolderGuideActivity
import free.video.downloader.converter.music.view.activity.BaseDownloaderActivity

/**
 * Type 0 casts the host to UseFolderGuideActivity and closes it. Any other type casts it to a
 * link screen (BaseDownloaderActivity). A host of a different class throws ClassCastException.
 */
class StatusClickListener(private val host: AppCompatActivity, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val activity = host as UseFolderGuideActivity
                activity.finish()
            }
            else -> {
                val activity = host as BaseDownloaderActivity
                EventAgent.logEventWithBundle(Bundle().apply {
                    putString("type", activity.siteType)
                }, "a1_7_downloader_down_history")
                // Opens the downloading screen, with an extra that tells it which screen started
                // it.
                activity.startActivity(Intent(activity, DownloadingActivity::class.java).apply {
                    putExtra("from", activity.javaClass.simpleName)
                })
                // reset the finished-download counter, in memory and in the preferences
                val downloadRecordManager = NovaDownloader.getDownloadRecordManager()
                downloadRecordManager.recentlyDownloadFinishedCount.setValue(0)
                // Mode 0 is Context.MODE_PRIVATE.
                val sharedPreferences = downloadRecordManager.context.getSharedPreferences("downloader_preferences", 0)
                sharedPreferences.edit().putInt("recently_download_finished_count", 0).apply()
            }
        }
    }
}
