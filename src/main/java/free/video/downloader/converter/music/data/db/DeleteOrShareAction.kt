package free.video.downloader.converter.music.data.db

import android.view.View
import app.link.LinkResConfig
import app.media3.AppLauncher
import app.util3.AppPrefs
import free.video.downloader.converter.music.view.activity.A4LinkActivity

/**
 * Kind 1: the open-app button of the link screen ([activity] an A4LinkActivity) opens the site's
 * app, where the user shares the post back, and remembers "share" as the last download way.
 */
class DeleteOrShareAction(val kind: Int, val activity: A4LinkActivity, val config: LinkResConfig) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppLauncher.openAppByName(activity, config.name)
        AppPrefs.putString("last_download_way", "share")
    }
}
