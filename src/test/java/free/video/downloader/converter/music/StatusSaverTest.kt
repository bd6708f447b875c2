package free.video.downloader.converter.music

import android.content.Intent
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.databinding.ImageTextBinding2
import app.link.StatusBottomSheet
import free.video.downloader.converter.music.view.activity.WaActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job H1: the WhatsApp status saver. */
@RunWith(RobolectricTestRunner::class)
class StatusSaverTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun withoutFolderAccessTheSheetAsksForTheStatusFolder() {
        val wa = Robolectric.buildActivity(WaActivity::class.java).setup().get()
        idle()
        val sheet = wa.supportFragmentManager.findFragmentByTag("WhatAppPermissionFragment") as StatusBottomSheet
        DataBindingUtil.getBinding<ImageTextBinding2>(sheet.requireView())!!.textView.performClick()
        val picker = shadowOf(wa).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.action)
    }
}
