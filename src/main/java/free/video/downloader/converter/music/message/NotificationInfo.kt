/*
 * Mutable holder of notification and channel settings that the message service fills through apply
 * blocks and then reads to create the channel and the notification builder.
 */
package free.video.downloader.converter.music.message

import android.app.PendingIntent
import android.graphics.Color

import androidx.annotation.Keep
import androidx.core.app.NotificationManagerCompat

@Keep
class NotificationInfo {
    var notificationId: Int = 0
    var contentTitle: String = ""
    var contentText: String = ""
    var channelId: String = ""
    var channelName: String = ""
    var channelDescription: String = ""
    var channelImportance: Int = NotificationManagerCompat.IMPORTANCE_DEFAULT
    /**
     * The value 0 goes to both the channel's and the builder's lock-screen visibility, where it
     * means private.
     */
    var channelLockScreenVisibility: Int = 0
    var channelEnableVibrate = false
    var intent: PendingIntent? = null
    var smallIconResId: Int = 0
    var largeIconResId: Int = 0
    var largeImageUrl: String? = null
    var priority: Int = 0
    var color: Int = Color.WHITE
}
