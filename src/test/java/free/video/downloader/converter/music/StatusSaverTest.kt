package free.video.downloader.converter.music

import android.content.Intent
import android.os.Looper
import free.video.downloader.converter.music.linkparse.whatsapp.entity.WaDatabase
import android.provider.DocumentsContract
import androidx.recyclerview.widget.RecyclerView
import media.MediaType
import org.robolectric.RuntimeEnvironment
import java.io.File
import androidx.databinding.DataBindingUtil
import app.databinding.ImageTextBinding2
import app.databinding.ImageCardBinding
import app.link.StatusBottomSheet
import free.video.downloader.converter.music.ui.main.link.UseFolderGuideActivity
import app.link.StatusViewHolder
import free.video.downloader.converter.music.view.activity.WaActivity
import dialog.DownloadGuideDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The WhatsApp status saver. */
@RunWith(RobolectricTestRunner::class)
class StatusSaverTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun withoutFolderAccessTheSheetAsksForTheStatusFolder() {
        val wa = Robolectric.buildActivity(WaActivity::class.java).setup().get()
        idle()
        val sheet = wa.supportFragmentManager.findFragmentByTag("WhatAppPermissionFragment") as StatusBottomSheet
        DataBindingUtil.getBinding<ImageTextBinding2>(sheet.requireView())!!.textView.performClick()
        val started = generateSequence { shadowOf(wa).nextStartedActivity }.toList() // the picker, then the guide over it
        assertEquals(listOf(Intent.ACTION_OPEN_DOCUMENT_TREE, UseFolderGuideActivity::class.java.name),
            started.map { it.action ?: it.component!!.className }.sortedBy { it != Intent.ACTION_OPEN_DOCUMENT_TREE })
    }

    @Test
    fun withTheFolderGrantedTheStatusesAreListedByKind() {
        val tree = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
        StatusDocuments.root = File(app.cacheDir, "documents")
        val statuses = File(StatusDocuments.root, "$tree/status/WhatsApp/Media/.Statuses").apply { mkdirs() }
        File(statuses, "a.jpg").writeBytes(ByteArray(64))
        File(statuses, "b.mp4").writeBytes(ByteArray(64))
        Robolectric.buildContentProvider(StatusDocuments::class.java).create(StatusDocuments.AUTHORITY)
        val treeUri = DocumentsContract.buildTreeDocumentUri(StatusDocuments.AUTHORITY, tree)
        app.contentResolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION) // granted on an earlier visit

        val wa = Robolectric.buildActivity(WaActivity::class.java).setup().get()
        idle()
        assertEquals(null, wa.supportFragmentManager.findFragmentByTag("WhatAppPermissionFragment"))
        assertTrue(ShadowDialog.getLatestDialog() is DownloadGuideDialog) // first visit with access: the guide
        assertEquals(listOf("a.jpg" to MediaType.IMAGE, "b.mp4" to MediaType.VIDEO),
            wa.viewModel.statusSource.flow.value.map { it.name to it.type }.sortedBy { it.first })
        val pager = wa.binding.pager.getChildAt(0) as RecyclerView
        val section = pager.findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView
        assertEquals(2, section.adapter!!.itemCount)

        // saving a status copies it to the saved folder and records it
        Robolectric.buildContentProvider(DownloadsMedia::class.java).create("media")
        val a = wa.viewModel.statusSource.flow.value.indexOfFirst { it.name == "a.jpg" }
        ((section.findViewHolderForAdapterPosition(a) as StatusViewHolder).binding as ImageCardBinding).coverImage.performClick()
        val saved = File(StatusDocuments.root, "Download/SavedWaStatus/a.jpg")
        waitFor("saved") { saved.length() == 64L && wa.viewModel.savedSource.flow.value.any { it.name == "a.jpg" } }
        WaDatabase.instance!!.openHelper.readableDatabase.query("SELECT savedUri FROM save_record WHERE fileName = ?", arrayOf("a.jpg"))
            .use { assertTrue(it.moveToFirst()) }
        wa.binding.titleText.performClick() // the saved tab lists it
        idle()
        assertEquals(1, (pager.findViewHolderForAdapterPosition(1)!!.itemView as RecyclerView).adapter!!.itemCount)
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            Thread.sleep(100)
            idle()
        }
    }
}
