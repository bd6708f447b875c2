/*
 * Caps a RecyclerView's measured height at maxHeight by rewriting the height MeasureSpec, keeping
 * its mode, before the normal measure pass runs.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class MaxRecyclerView : RecyclerView {

    /**
     * Set this before layout; at the default 0, every positive height is clamped to 0.
     */
    var maxHeight = 0

    constructor(context: Context, set: AttributeSet?) : super(context, set)

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightSpec)
        var heightSize = MeasureSpec.getSize(heightSpec)

        if (heightMode == MeasureSpec.EXACTLY && heightSize > maxHeight) {
            heightSize = maxHeight
        }

        if (heightMode == MeasureSpec.UNSPECIFIED && heightSize > maxHeight) {
            heightSize = maxHeight
        }

        if (heightMode == MeasureSpec.AT_MOST && heightSize > maxHeight) {
            heightSize = maxHeight
        }

        // The original mode is kept, so EXACTLY 800 with maxHeight 500 becomes EXACTLY 500.
        val newSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode)
        super.onMeasure(widthSpec, newSpec)
    }


}
