/*
 * Sets item offsets for a RecyclerView from one horizontal and one vertical spacing. Grid and
 * staggered items split the horizontal spacing by span index. All other items get half on the left
 * and full on the right. Every item gets half the vertical spacing above and below.
 */
package app.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class SpacingItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // When the view has no layout params, outRect is left untouched.
        val lp = view.layoutParams ?: return
        when (lp) {
            is StaggeredGridLayoutManager.LayoutParams -> {
                // Also true when the item has no span yet (index -1). The first branch gives half spacing left and full
                // right, the other full left and half right, e.g. spacing 16 gives 8/16 or 16/8.
                if (lp.spanIndex != 0) {
                    outRect.left = (horizontalSpacing / 2)
                    outRect.right = horizontalSpacing
                } else {
                    outRect.left = horizontalSpacing
                    outRect.right = (horizontalSpacing / 2)
                }
            }

            is GridLayoutManager.LayoutParams -> {
                // As in the staggered case, span 0 gets full left and half right. For example,
                // spacing 10 gives 10/5 for span 0 and 5/10 for other spans.
                if (lp.spanIndex != 0) {
                    outRect.left = horizontalSpacing / 2
                    outRect.right = horizontalSpacing
                } else {
                    outRect.left = horizontalSpacing
                    outRect.right = horizontalSpacing / 2
                }
            }

            else -> {
                outRect.left = horizontalSpacing / 2
                outRect.right = horizontalSpacing
            }
        }

        // Integer division drops an odd remainder, so vertical spacing 9 gives 4 top and 4 bottom.
        outRect.top = (verticalSpacing / 2)
        outRect.bottom = outRect.top
    }
}
