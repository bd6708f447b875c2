/*
 * Positions the download guide's text and arrow beside the download button when run, for example
 * from a post after layout. kind is not checked: the when has only an else branch, so every run
 * casts target to DownloadVideoButton and argument to FragmentWebBinding, and a wrong type throws
 * ClassCastException. Nothing happens while the button is not visible. The view widths and heights
 * are read directly, so before layout they are 0 and the offsets collapse onto the button's own
 * position.
 */
package app.guide

import android.view.View
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.view.view.DownloadVideoButton
import display.DisplayUtils
import app.databinding.FragmentWebBinding

class GuidePositionTask(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                // Places the guide popup and its arrow next to the visible download button
                val buttonDownloadVideos = target as DownloadVideoButton
                val binding = argument as FragmentWebBinding
                if (buttonDownloadVideos.visibility == View.VISIBLE) {
                    val textDownload = binding.tvGuidePop
                    val iconDownload = binding.ivGuideArrow
                    textDownload.visibility = View.VISIBLE
                    iconDownload.visibility = View.VISIBLE
                    // Picks a side by screen half. Example: screen 1080 px, button x 800, width
                    // 100, text width 300, 2 px per dp. Since 800 > 540, text x = 800 + 50 - 300 +
                    // 40 = 590, so the text's right edge ends 20 dp past the button centre. width
                    // / 2 is integer division.
                    if (buttonDownloadVideos.x > DisplayUtils.getScreenWidth(App.instance!!)  / 2f) {
                        textDownload.x =
                            buttonDownloadVideos.x + buttonDownloadVideos.width / 2 - textDownload.width + DisplayUtils.dpToPx(
                                App.instance!!,
                                20f
                            )
                        iconDownload.x =
                            buttonDownloadVideos.x + buttonDownloadVideos.width / 2 - iconDownload.width + DisplayUtils.dpToPx(
                                App.instance!!,
                                10f
                            )
                        // Both branches set the same y values: the text's bottom sits 22 dp below
                        // the button's top, and the arrow's top sits 20 dp below it.
                        textDownload.y = buttonDownloadVideos.y + DisplayUtils.dpToPx(
                            App.instance!!,
                            22f
                        ) - textDownload.height
                        iconDownload.y = buttonDownloadVideos.y + DisplayUtils.dpToPx(
                            App.instance!!,
                            20f
                        )
                    } else {
                        // In the left half the text starts 40 dp right of the button's left edge,
                        // so it extends rightward into the screen.
                        textDownload.x =
                            buttonDownloadVideos.x + DisplayUtils.dpToPx(App.instance!!, 40f)
                        // The arrow x matches the right-half branch: its right edge lies 10 dp
                        // past the button centre.
                        iconDownload.x =
                            buttonDownloadVideos.x + buttonDownloadVideos.width / 2 - iconDownload.width + DisplayUtils.dpToPx(
                                App.instance!!,
                                10f
                            )
                        textDownload.y = buttonDownloadVideos.y + DisplayUtils.dpToPx(
                            App.instance!!,
                            22f
                        ) - textDownload.height
                        iconDownload.y = buttonDownloadVideos.y + DisplayUtils.dpToPx(
                            App.instance!!,
                            20f
                        )
                    }
                }
            }
        }
    }
}
