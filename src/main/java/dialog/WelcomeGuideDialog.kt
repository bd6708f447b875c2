/*
 * A welcome guide dialog that on start sizes its window to 88% of the screen width, and on short
 * screens caps the scroll area height and sets the image's top margin. Showing it marks the guide
 * as shown through the welcome guide state.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import free.video.downloader.converter.music.App
import app.databinding.ScrollCardBinding
import app.guide.GuideProvider
import logging.AppLog
import app.promo.WelcomeGuide

class WelcomeGuideDialog(context: Context, theme: Int) : Dialog(context, theme) {
    var binding: ScrollCardBinding? = null

    override fun onStart() {
        val p = binding
        super.onStart()
        val resources = context.resources
        if (resources != null) {
            val displayMetrics = resources.displayMetrics
            if (displayMetrics != null) {
                val dw = displayMetrics.widthPixels
                val dialogWidth = (dw * 0.88).toInt()
                val dh = displayMetrics.heightPixels
                AppLog.d("WelcomeGuideDialog", "dialogHeight: $dh")

                // Only displays under 960 pixels tall are capped: e.g. an 800-pixel-tall display
                // gives a 560-pixel scroll area, and taller ones keep the layout's height.
                if (dh < 960) {
                    val dialogHeight = (dh * 0.7).toInt()
                    p?.scrollView?.layoutParams?.height = dialogHeight
                    val llp = p?.imageView?.layoutParams as? ViewGroup.MarginLayoutParams
                    llp?.let { lp ->
                        // 12dp converted to pixels
                        val density = App.instance?.resources?.displayMetrics?.density ?: 1f
                        // Adding 0.5 before truncating rounds to the nearest pixel: density 2.625
                        // gives 31.5 plus 0.5, so 32.
                        lp.topMargin = (12f * density + 0.5f).toInt()
                    }
                }
                window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    override fun show() {
        super.show()
        val welcomeGuide = GuideProvider.welcomeGuide.value as WelcomeGuide
        welcomeGuide.markGuideShown()
    }
}
