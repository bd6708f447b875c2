/*
 * Animator listener for a download card. When the animation starts, it hides the placeholder and
 * shows the thumbnail, icon and title for the animation's whole run. When the animation ends, it
 * refreshes the download button.
 */
package app.ui.download

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import free.video.downloader.converter.music.view.view.DownloadVideoButton

class ButtonFadeListener(
    private val placeholder: View,
    private val thumbnail: ImageView,
    private val icon: ImageView,
    private val title: TextView,
    private val downloadButton: DownloadVideoButton,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        placeholder.visibility = View.GONE
        thumbnail.visibility = View.VISIBLE
        icon.visibility = View.VISIBLE
        title.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Also runs on cancel, because Android calls onAnimationEnd after onAnimationCancel.
        downloadButton.refreshViews()
    }
}
