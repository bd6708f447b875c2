/*
 * A Glide target that finishes a push notification. The builder arrives fully built apart from its
 * picture, and both outcomes post it under the id from the NotificationInfo. Nothing is kept here,
 * so a clear has nothing to undo.
 */
package app.notification

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import free.video.downloader.converter.music.message.NotificationInfo

/**
 * Posts a push notification once its large picture is loaded; without the picture it is posted as built.
 */
@SuppressLint("MissingPermission")
class LargeImageTarget(
    private val builder: NotificationCompat.Builder,
    private val notificationManager: NotificationManagerCompat,
    private val notificationInfo: NotificationInfo,
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The same bitmap serves as the large icon seen while collapsed and as the big picture
        // seen when expanded.
        builder.setLargeIcon(resource)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(resource))
        // Reusing the info's id means a repeat push replaces the earlier notification instead of
        // stacking.
        notificationManager.notify(notificationInfo.notificationId, builder.build())
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A failed image load still posts the text-only notification, so a broken picture link
        // never drops the push.
        notificationManager.notify(notificationInfo.notificationId, builder.build())
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
