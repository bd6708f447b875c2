/*
 * Exposes page-callable methods for a WebFragment: a network check, toggles for the parsing dialog
 * and a one-time guide pointing at the timeline download button. The guide flag is read lazily
 * from preferences into timelineGuideShown. checkShowTimelineGuide shows the guide on the main
 * thread, and hideTimelineGuide hides its views and stores the flag, so later reads of the
 * preference skip it. Bridge calls arrive off the UI thread, so view work and flow emissions go
 * through the fragment's lifecycleScope.
 */
package jsbridge

import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import common.dpToPx
import common.dpToPxFloat
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.web.ui.WebFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.monitor.NetworkMonitor
import app.util3.AppPrefs
import ui.setSafeClickListener
import app.toast.ToastUtils

class WebInteractionHolder(
    val fragment: WebFragment,
) {

    /**
     * null means the preference has not been read yet, and true means the guide is showing or was
     * already seen. It is reset to false when the guide cannot be placed, so a later call tries
     * again.
     */
    var timelineGuideShown: Boolean? = null

    /**
     * Only a connectivity value known to be false shows the toast and returns false. A null value
     * counts as connected.
     */
    @JavascriptInterface
    fun checkNetwork(): Boolean {
        if (NetworkMonitor.instance?.connectivityLiveData?.value == false) {
            ToastUtils.show(
                Toast.makeText(
                    fragment.context,
                    R.string.error_text_network_connected_failed,
                    Toast.LENGTH_SHORT
                )
            )
            return false
        }
        return true
    }

    /**
     * 显示Timeline引导
     */
    @JavascriptInterface
    fun checkShowTimelineGuide(bannerX: Float, bannerY: Float): Boolean {
        // Returns true only when this call starts showing the guide. bannerX and bannerY arrive in
        // dp and are converted to pixels.
        if (timelineGuideShown == null) {
            timelineGuideShown =
                AppPrefs.appPrefs.getBoolean("tips_user_click_timeline_btn", false)
        }

        if (timelineGuideShown == true) {
            return false
        }

        val x = dpToPxFloat(bannerX)
        val y = dpToPxFloat(bannerY)

        val binding = fragment.binding
        if (binding == null) {
            timelineGuideShown = false
            return false
        }

        // Example: with a 2000 px root and 80 dp equal to 240 px, any y above 1760 px is rejected,
        // as is any call while the button overlay is already visible.
        if (binding.ivTimelineDl.isVisible || y > binding.layoutRoot.height - dpToPx(80f)) {
            timelineGuideShown = false
            return false
        }

        // The flag is set before the coroutine runs, so a second bridge call in the meantime
        // returns false.
        timelineGuideShown = true
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val bindingSnapshot = binding
            bindingSnapshot.maskView.isVisible = true
            bindingSnapshot.tvGuidePop.isVisible = true
            bindingSnapshot.ivGuideArrow.isVisible = true
            bindingSnapshot.ivTimelineDl.isVisible = true
            // doOnPreDraw waits for layout, so the view widths and heights read below are measured
            // rather than zero.
            bindingSnapshot.ivGuideArrow.doOnPreDraw {
                bindingSnapshot.ivTimelineDl.apply {
                    this.x = x
                    this.y = y
                }
                val cloudLeft = x
                val widgetSize = dpToPx(40f)
                // At density 2, x of 100 px puts the bubble at 108 px. With a 30 px wide arrow,
                // the arrow sits at 100 + 80 - 30 + 20 = 170 px. The bubble ends just above y, and
                // the arrow top is at y.
                bindingSnapshot.tvGuidePop.x = dpToPx(4f) + cloudLeft
                bindingSnapshot.ivGuideArrow.x =
                    (cloudLeft + widgetSize - bindingSnapshot.ivGuideArrow.width) + dpToPx(10f)

                bindingSnapshot.tvGuidePop.y = y - bindingSnapshot.tvGuidePop.height
                bindingSnapshot.ivGuideArrow.y = y
            }

            val holder = this@WebInteractionHolder
            bindingSnapshot.ivTimelineDl.setSafeClickListener { holder.hideTimelineGuide() }

            bindingSnapshot.maskView1.setSafeClickListener { holder.hideTimelineGuide() }
            bindingSnapshot.maskView2.setSafeClickListener { holder.hideTimelineGuide() }

            // While the mask is visible, any touch on the web view dismisses the guide. Returning
            // false lets the web view still handle the touch.
            bindingSnapshot.webViewGroup.currentWebView?.setOnTouchListener { _, _ ->
                if (holder.fragment.binding?.maskView?.isVisible == true) {
                    holder.hideTimelineGuide()
                }
                false
            }
        }

        return true
    }

    /**
     * Both dialog methods only emit a flag on parsingFlow from the fragment's scope; the
     * collectors of that flow decide what is shown.
     */
    @JavascriptInterface
    fun showParsingDialog() {
        fragment.lifecycleScope.launch {
            fragment.parsingFlow.emit(true)
        }
    }

    @JavascriptInterface
    fun hideParsingDialog() {
        fragment.lifecycleScope.launch {
            fragment.parsingFlow.emit(false)
        }
    }

    // === 私有辅助函数 ===

    /**
     * 隐藏Timeline引导的逻辑封装
     */
    fun hideTimelineGuide() {
        // Hides the guide views, removes the click listeners set when it was shown, and stores the
        // flag. The web view touch listener stays, but it acts only while the mask is visible.
        fragment.binding?.apply {
            val ivTimelineDl = this.ivTimelineDl
            maskView.isVisible = false
            tvGuidePop.isVisible = false
            ivGuideArrow.isVisible = false
            ivTimelineDl.isVisible = false

            maskView1.setOnClickListener(null)
            maskView2.setOnClickListener(null)
            ivTimelineDl.setOnClickListener(null)
        }
        AppPrefs.markFlagTrue("tips_user_click_timeline_btn")
    }
}
