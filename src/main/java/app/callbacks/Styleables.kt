package app.callbacks

import free.video.downloader.converter.music.R

/** Attribute sets the app's own views read in their constructors. */
object Styleables {
    /**
     * The margins a floating button keeps from the screen edges: index 0 the bottom margin, index 1
     * the top margin. Ids must stay in ascending order, as obtainStyledAttributes needs.
     */
    @JvmField
    val marginAttrs: IntArray = intArrayOf(R.attr.dragMarginBottom, R.attr.dragMarginTop)
}
