package app.ui.download

import androidx.recyclerview.widget.RecyclerView
import free.video.downloader.converter.music.view.view.HomepageView2
import logging.Logger2

/** Logs the scroll state of the home page's recently used row. */
class RecentScrollListener(val view: HomepageView2) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        Logger2.tag("HomepageView")
        Logger2.debug { "recent row scroll state: $newState" }
    }
}
