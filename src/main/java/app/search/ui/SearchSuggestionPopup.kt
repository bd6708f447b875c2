/*
 * Full-height popup over the search screen that owns the suggestion layout and attaches the
 * keyboard-watching listener to it.
 */
package app.search.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.SearchActivity

class SearchSuggestionPopup(val host: SearchActivity) : PopupWindow(host) {
    @JvmField
    val contentView: View

    var searchActivity: SearchActivity? = null

    val anchorView: View

    init {
        val inflater = host.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        contentView =
            inflater.inflate(R.layout.layout_search_suggestion_popup, null, false)
        setContentView(contentView)
        // The popup resizes with the keyboard and keeps it shown, and INPUT_METHOD_NEEDED lets the
        // popup interact with the input method.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        anchorView = (host as Activity).findViewById(android.R.id.content)

        // With zero width and full height, the popup spans the window's height while taking no
        // width.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        (contentView).viewTreeObserver.addOnGlobalLayoutListener(SearchLayoutListener(this))
    }
}
