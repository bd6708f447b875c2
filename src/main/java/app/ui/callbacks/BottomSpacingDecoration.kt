/*
 * Gives every RecyclerView item a bottom offset of 12 dp, converted to pixels, and leaves the
 * other sides untouched.
 */
package app.ui.callbacks

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads.size.DensityUtils

public class BottomSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = DensityUtils.dpToPx(12.0f)
    }
}
