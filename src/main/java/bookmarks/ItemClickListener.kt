package bookmarks

import android.app.Activity
import android.content.Intent
import android.webkit.URLUtil
import free.video.downloader.converter.music.data.FavoriteBean

/**
 * Bookmark screen's row tap: opens the bookmark in the main screen's browser (the same extras as
 * MainActivity.Starter.startWithUrl) and closes the bookmark screen.
 */
class ItemClickListener(val activity: Activity) : callback.ItemClickListener {
    override fun onItemClick(favorite: FavoriteBean) {
        val url = favorite.url
        // As in startWithUrl, only network URLs are opened; the screen closes either way.
        if (URLUtil.isNetworkUrl(url)) {
            activity.startActivity(Intent().apply {
                setClassName(activity, MAIN_ACTIVITY)
                putExtra("from_url", url)
                putExtra("nav_host", false)
            })
        }
        activity.finish()
    }

    companion object {
        private const val MAIN_ACTIVITY = "free.video.downloader.converter.music.main.MainActivity"
    }
}
