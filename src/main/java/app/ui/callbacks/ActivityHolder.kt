/*
 * Wraps a BaseDownloaderActivity so callers can pass the activity around as one holder object.
 */
package app.ui.callbacks

import free.video.downloader.converter.music.view.activity.BaseDownloaderActivity

class ActivityHolder(
    val activity: BaseDownloaderActivity,
)
