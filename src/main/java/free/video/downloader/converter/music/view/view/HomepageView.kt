/*
 * Extends HomepageView2 without adding behaviour and declares a callback for reporting which
 * recommended site was selected.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.util.AttributeSet
import free.video.downloader.converter.music.data.RecommendSiteBean

class HomepageView(context: Context, attrs: AttributeSet?) : HomepageView2(context, attrs) {

    interface OnSiteSelectedListener {
        fun onSiteSelected(recommendSiteBean: RecommendSiteBean)
    }
}
