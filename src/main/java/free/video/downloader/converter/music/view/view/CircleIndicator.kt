/*
 * Keeps a row of equal white dots in step with a ViewPager. setViewPager builds one dot per
 * adapter page and registers a page listener, and each page selection then sets the dots' alpha
 * through select.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots, one per page of a [ViewPager]; the dot of the current page is opaque, the others
 * are faded.
 */
class CircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var viewPager: ViewPager? = null

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            select(position)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setViewPager(pager: ViewPager?) {
        // Detaching from the previous pager first stops it from changing these dots after a switch
        // to another pager or to null.
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        removeAllViews()
        if (pager == null) return
        // The page count is read only here, so the dots match the adapter as it is at this call.
        val count = pager.adapter?.count ?: 0
        // 6dp converted to pixels; at density 2 this is 12.5, truncated to 12.
        val size = (6 * resources.displayMetrics.density + 0.5f).toInt()
        val margin = (4 * resources.displayMetrics.density + 0.5f).toInt()
        for (i in 0 until count) {
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.WHITE)
            }
            addView(dot, LayoutParams(size, size).apply { setMargins(margin, 0, margin, 0) })
        }
        pager.addOnPageChangeListener(pageListener)
        select(pager.currentItem)
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).alpha = if (i == position) 1f else 0.4f
        }
    }
}
