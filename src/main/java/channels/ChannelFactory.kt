package channels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The channel of the "download finished" notifications (id nova3_downloaded), named [name]. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelFactory {
    fun create(name: String): NotificationChannel =
        NotificationChannel("nova3_downloaded", name, NotificationManager.IMPORTANCE_DEFAULT)
}
