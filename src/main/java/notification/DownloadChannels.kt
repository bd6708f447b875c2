package notification

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The group holding the download channels, named after the app. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelGroupFactory {
    fun create(name: String): NotificationChannelGroup = NotificationChannelGroup("nova3_group", name)
}

/** The channel of the ongoing download progress notifications (id nova3_downloading). */
@RequiresApi(Build.VERSION_CODES.O)
object DownloadChannelFactory {
    fun create(name: String): NotificationChannel =
        NotificationChannel("nova3_downloading", name, NotificationManager.IMPORTANCE_LOW)
}

/** Download notifications put no badge on the launcher icon. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelBadgeConfig {
    fun configure(channel: NotificationChannel) {
        channel.setShowBadge(false)
    }
}

/** Progress notifications put no badge on the launcher icon either. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelShowBadgeConfig {
    fun configure(channel: NotificationChannel) {
        channel.setShowBadge(false)
    }
}

/** Progress updates come often, so the channel stays low: no sound, no peeking. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelImportanceConfig {
    fun configure(channel: NotificationChannel) {
        channel.importance = NotificationManager.IMPORTANCE_LOW
    }
}

/** Download notifications don't blink the notification light. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelLightConfig {
    fun configure(channel: NotificationChannel) {
        channel.enableLights(false)
    }
}

/** Download notifications don't vibrate. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelVibrationConfig {
    fun configure(channel: NotificationChannel) {
        channel.enableVibration(false)
    }
}
