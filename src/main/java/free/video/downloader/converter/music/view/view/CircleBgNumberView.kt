/*
 * Square text view that centres its text and, whenever it holds text, widens its shorter side so
 * it matches the longer one.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.max

class CircleBgNumberView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        gravity = Gravity.CENTER
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With empty text the size measured by the superclass is kept as is, so an empty view is
        // not forced square.
        if (text.isEmpty()) {
            return
        }
        // 有文字时保持宽高相等，便于绘制圆形背景
        val size = max(measuredWidth, measuredHeight)
        setMeasuredDimension(size, size)
    }


}
