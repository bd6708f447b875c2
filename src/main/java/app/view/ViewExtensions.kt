package app.view

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

// -100 表示保持原来的边距
fun View.setMargins(leftmargin: Int = -100, rigthMargin: Int = -100, bottomMargin: Int = -100) {
    // Throws unless the view's params are ConstraintLayout.LayoutParams.
    val params = layoutParams as ConstraintLayout.LayoutParams
    // The top margin is always kept. Left and right margins are read back when the -100 sentinel is
    // passed.
    params.setMargins(
        if (leftmargin == -100) params.leftMargin else leftmargin,
        params.topMargin,
        if (rigthMargin == -100) params.rightMargin else rigthMargin,
        if (bottomMargin == -100) params.bottomMargin else bottomMargin
    )
    // Reassigning the params makes the view apply the new margins.
    layoutParams = params
    invalidate()
}

fun Context.isRtl(): Boolean =
    resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * 点击后暂时禁用该 View，避免连续点击
 */
fun View.setDebouncedClickListener(onClickListener: View.OnClickListener?) {
    // Each click disables this view for 500 ms before the listener can fire again.
    setOnClickListener(ClickDispatcher(this, onClickListener))

}
