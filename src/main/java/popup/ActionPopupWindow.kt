package popup

import android.content.Context
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.click.ViewClickDispatcher
import free.video.downloader.converter.music.R

/**
 * The private downloads screen's menu, dropped below its divider. Its one row opens the pattern
 * screen in change mode and closes the popup (ViewClickDispatcher mode 1).
 */
class ActionPopupWindow(context: Context) : PopupWindow(context) {
    init {
        contentView = TextView(context).apply {
            setText(R.string.new_pattern)
            setOnClickListener(ViewClickDispatcher(this@ActionPopupWindow, 1))
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A tap outside closes the menu.
        isOutsideTouchable = true
        isFocusable = true
    }
}
