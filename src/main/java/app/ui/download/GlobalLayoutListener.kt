package app.ui.download

import android.view.ViewTreeObserver
import androidx.lifecycle.findViewTreeLifecycleOwner
import free.video.downloader.converter.music.view.view.HomepageView2

/**
 * Waits until the home page's banner spacer is measured, then loads the banner at that size.
 * Runs once.
 */
class GlobalLayoutListener(val view: HomepageView2) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val spacer = view.dataBinding.spacer
        val width = spacer.width
        val height = spacer.height
        // A zero size means the spacer isn't laid out yet, so keep listening.
        if (width <= 0 || height <= 0) return
        spacer.viewTreeObserver.removeOnGlobalLayoutListener(this)
        view.loadBannerAd(view.findViewTreeLifecycleOwner(), width, height, null)
    }
}
