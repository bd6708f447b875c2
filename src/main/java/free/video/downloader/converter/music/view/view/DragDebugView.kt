/*
 * A text view the user can drag within its parent, using the same touch pattern as the download
 * button but with simpler bounds. Positions are clamped to the layout's left and top margins and
 * to the parent's size minus the view's size and the bottom margin from the styled attributes. A
 * press enlarges the view to 1.1× until up or cancel. A gesture moving under 10 px counts as a
 * click.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import app.callbacks.Styleables
import kotlin.math.abs

class DragDebugView(
    context: Context,
    attrs: AttributeSet,
) : AppCompatTextView(context, attrs), View.OnTouchListener {

    /**
     * Height kept free below the view while dragging, read from attribute index 0 and zero when
     * absent.
     */
    private val bottomMargin: Int

    private var downX: Float = 0f
    private var downY: Float = 0f
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f

    init {
        // 从自定义属性获取边距
        val array = context.obtainStyledAttributes(attrs, Styleables.marginAttrs)
        // 读取第二个属性，默认为 0
        array.getDimensionPixelSize(
            1,
            (0f * context.resources.displayMetrics.density + 0.5f).toInt(),
        )
        // 获取 marginBottom，默认为 0
        bottomMargin = array.getDimensionPixelSize(
            0,
            (0f * context.resources.displayMetrics.density + 0.5f).toInt(),
        )
        array.recycle()

        setOnTouchListener(this)
    }

    /**
     * The layout params must be MarginLayoutParams or the cast throws. ACTION_DOWN returns true so
     * the move and up events of the gesture come here.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null) return onTouchEvent(event)
        val lp = v.layoutParams as ViewGroup.MarginLayoutParams
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY

                offsetX = v.x - downX
                offsetY = v.y - downY
                scaleX = 1.1f
                scaleY = 1.1f

                true
            }

            MotionEvent.ACTION_MOVE -> {
                // 获取按钮的宽度和高度
                val buttonWidth = v.width
                val buttonHeight = v.height

                // 获取父视图的宽高
                val parentView = v.parent as View
                val parentWidth = parentView.width
                val parentHeight = parentView.height

                var x = event.rawX + offsetX
                // 更新视图的位置
                if (!(lp.leftMargin < x)) {
                    // 例如检查左边界
                    x = lp.leftMargin.toFloat()
                }
                // Bounds use the unscaled size; in a 1080-wide parent a 200-wide view stops at x
                // 880.
                if (!(parentWidth - buttonWidth > x)) {
                    x = (parentWidth - buttonWidth).toFloat()
                }

                var y = event.rawY + offsetY
                // 更新视图的位置
                if (!(lp.topMargin < y)) {
                    y = lp.topMargin.toFloat()
                }
                // The bottom bound subtracts bottomMargin. With parent height 1920, view height
                // 100 and a 60 px margin, y stops at 1760.
                if (!(parentHeight - buttonHeight - bottomMargin > y)) {
                    y = (parentHeight - buttonHeight - bottomMargin).toFloat()
                }

                v.animate().x(x).y(y).setDuration(0).start()

                true
            }

            MotionEvent.ACTION_UP -> {
                scaleX = 1f
                scaleY = 1f
                val rightX = event.rawX
                val rightY = event.rawY
                // 判断是否是一个点击事件
                if (abs(rightX - downX) < 10 && abs(rightY - downY) < 10) {
                    performClick()
                } else {
                    true
                }
            }

            // Restores the normal scale that ACTION_DOWN enlarged, then hands the event on.
            MotionEvent.ACTION_CANCEL -> {
                scaleX = 1f
                scaleY = 1f
                onTouchEvent(event)
            }

            else -> {
                onTouchEvent(event)
            }
        }
    }
}
