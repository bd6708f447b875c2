package free.video.downloader.converter.music

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import dialog.VipDialog
import com.google.firebase.messaging.FirebaseMessagingService
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.message.FirebaseCloudMessageService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A push message posts the notification; its tap opens the main screen, which acts on the message. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Delivers a message as FCM would and taps the notification it posts (by its tag as id). */
    private fun deliverAndTap(id: Int, action: String, data: String?): MainActivity {
        val message = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", "sender")
            .putExtra("gcm.notification.title", "Title $id").putExtra("gcm.notification.body", "Body")
            .putExtra("gcm.notification.tag", "$id").putExtra("action", action).putExtra("data", data)
        Robolectric.buildService(FirebaseCloudMessageService::class.java, message).create().startCommand(0, 1)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)
        assertEquals("Title $id", shadowOf(posted).contentTitle)
        val tap = shadowOf(posted.contentIntent).savedIntent
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun aPushOpensItsUrlOrTheVipOffer() {
        val main = deliverAndTap(7, "open_url", "https://www.example.com/deal")
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component != null }
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        assertEquals("https://www.example.com/deal", opened.getStringExtra("URL"))
        // a user without VIP is offered it (the short default screen gets the dialog)
        deliverAndTap(8, "buy_vip", null)
        assertTrue(ShadowDialog.getLatestDialog() is VipDialog)
    }
}
