/*
 * Keeps the guide dialog's header in step with the pager; only page selection acts, and both
 * scroll callbacks do nothing.
 */
package dialog

import android.view.View
import androidx.viewpager.widget.ViewPager
import free.video.downloader.converter.music.R

/**
 * 分享获取视频文案图标展示弹窗 滑动弹窗指示器
 */
class GuidePageChangeListener(val dialog: GuideDialog) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Page 0 shows the for_iOS title and hides the image view. Any other page shows
        // for_android and makes the image view visible.
        val type = position == 0
        val title = if (type) {
            dialog.context?.resources?.getText(R.string.for_iOS)
        } else {
            dialog.context?.resources?.getText(R.string.for_android)
        }
        dialog.binding?.titleView?.text = title
        dialog.binding?.imageView?.visibility = if (type) View.GONE else View.VISIBLE
    }
}
