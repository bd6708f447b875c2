package free.video.downloader.converter.music.view.activity

/**
 * Remembers the launch state the startup screen reports and when it reported it.
 */
class BackgroundLaunchTracker {
    var state = 0
        private set
    var trackedAt = 0L
        private set

    fun track(state: Int) {
        this.state = state
        trackedAt = System.currentTimeMillis()
    }
}

/** Process-wide tracker used by the startup screen. */
val backgroundLaunchTracker = BackgroundLaunchTracker()
