package free.video.downloader.converter.music.view.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * Needs a non-null AttributeSet, so this view is only built from XML layouts.
 */
class MarqueTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    // Always report focus so the marquee keeps scrolling
    override fun isFocused(): Boolean {
        return true
    }

}
