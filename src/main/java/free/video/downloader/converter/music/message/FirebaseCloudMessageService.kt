package free.video.downloader.converter.music.message

import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random
import logging.Logger2
import app.notification.LargeImageTarget

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService

import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.main.MainActivity

/**
 * CloudMessageService
 *
 * Handling push message and token refresh.
 */
open class FirebaseCloudMessageService : FirebaseMessagingService() {

    companion object {
        private const val defaultRequestCode = 0
    }

    /**
     * Every incoming message becomes one notification that opens MainActivity with the message
     * data as extras.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger2.log { remoteMessage.toString() }
        // Copies the message data into the intent extras.
        val intent =
            Intent(this, MainActivity::class.java)

        val intentBundle = Bundle()
        remoteMessage.data.keys.forEach { key ->
            intentBundle.putString(key, remoteMessage.data[key])
        }
        // Set after the data copy, so a data key named fcm_key is overwritten by this value.
        intentBundle.putInt("fcm_key", 539100704)
        intent.putExtras(intentBundle)

        // The random notification id, replaced by the one from the remote message if present.
        var notificationId = Random.nextInt(1000, 10000)
        val notificationIdMayBeNull = remoteMessage.notification?.tag
        if (!notificationIdMayBeNull.isNullOrEmpty()) {
            // A non-numeric or empty id
            // keeps the id picked above.
            val idInt = notificationIdMayBeNull.toIntOrNull()
            if (idInt != null) notificationId = idInt
        }
        // The title to show in notification panel.
        val title = remoteMessage.notification?.title ?: ""
        // The text preview to show in notification panel.
        val message = remoteMessage.notification?.body ?: ""
        // The sender of the message, used as the channel description.
        val contentText = remoteMessage.from ?: ""

        // The large picture url to show in notification panel.
        var image: String? = null
        // Any non-null value, including an empty string, gives a non-null image and takes the
        // Glide path below.
        remoteMessage.notification?.imageUrl?.let {
            val uri = Uri.parse(it.toString())
            image = uri?.toString()
        }

        val notificationInfo = NotificationInfo().apply {
            this.channelId = "tiktok.channel.download"
            this.channelName = "tiktok.channel.download"
            this.channelDescription = "tiktok.channel.download"
            this.channelImportance = NotificationManagerCompat.IMPORTANCE_HIGH
            this.priority = NotificationCompat.PRIORITY_HIGH
            this.color = Color.WHITE
        }.apply {
            this.smallIconResId = R.drawable.ic_logo
            this.largeIconResId = R.drawable.ic_logo
        }.apply {
            this.notificationId = notificationId
            this.contentTitle = title
            this.contentText = message
            // Replaces the fixed description set in the first block; with no sender it becomes
            // empty.
            this.channelDescription = contentText
            this.largeImageUrl = image
            // The notification id is the request code, so FLAG_UPDATE_CURRENT only replaces the
            // extras of a notification posted with the same id. FLAG_IMMUTABLE is
            // required from Android 12.
            this.intent =
                PendingIntent.getActivity(this@FirebaseCloudMessageService, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        val notificationManager = NotificationManagerCompat.from(applicationContext)
        // Channels exist only from Android O; older versions use an empty channel id.
        var channelId = ""
        // Recreating an existing channel does not raise its importance or turn on its vibration,
        // so changes to those values only reach fresh installs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = notificationInfo.channelId
            val channel = NotificationChannel(channelId, notificationInfo.channelName, notificationInfo.channelImportance)
            channel.description = notificationInfo.channelDescription
            channel.enableVibration(notificationInfo.channelEnableVibrate)
            channel.lockscreenVisibility = notificationInfo.channelLockScreenVisibility
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        val contentIntent = notificationInfo.intent
        val builder = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(notificationInfo.contentTitle)
            .setContentText(notificationInfo.contentText)
            .setSmallIcon(notificationInfo.smallIconResId)
            .setLargeIcon(BitmapFactory.decodeResource(resources, notificationInfo.largeIconResId))
            .setContentIntent(contentIntent)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setColor(notificationInfo.color)
            .setCategory(NotificationCompat.CATEGORY_SOCIAL)
            .setPriority(notificationInfo.priority)
            .setVisibility(notificationInfo.channelLockScreenVisibility)
            .setAutoCancel(true)

        // With an image, the notification is neither built nor posted in this method; the return
        // skips the direct post below.
        val largeImageUrl = notificationInfo.largeImageUrl
        if (largeImageUrl != null) {
            Glide.with(this).asBitmap().load(largeImageUrl)
                .into(LargeImageTarget(builder, notificationManager, notificationInfo))
            return
        }
        val notification: Notification = builder.build()
        // Posting with an id already shown replaces that notification instead of adding another.
        notificationManager.notify(notificationInfo.notificationId, notification)
    }

    override fun onNewToken(token: String) {
        Logger2.log { "Refreshed token: $token" }
        App.instance
    }
}
