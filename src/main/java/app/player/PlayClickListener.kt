package app.player

import android.view.View
import app.databinding.DownloadItemBinding2
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.player.VidmaVideoActivity

/**
 * Icons of a downloading row. Kind 1 (the play icon) plays the part of a cached video downloaded
 * so far; any other kind (the badge and the icon shown while the task runs) pauses the task.
 */
class PlayClickListener(private val binding: DownloadItemBinding2, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // With no task bound, the tap does nothing.
        val task = binding.task ?: return
        when (kind) {
            1 -> VidmaVideoActivity.Launcher.startFromTask(binding.root.context, task, "DownloadingAdapter")
            else -> {
                // Aria reports the stop back through the downloader's listener, which updates the row.
                val receiver = NovaDownloader.invokeAriaDownload() ?: return
                listOfNotNull(task, task.audioTask).filter { !it.isComplete }.forEach {
                    receiver.load(it.taskId).stop()
                }
            }
        }
    }
}
