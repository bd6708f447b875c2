package free.video.downloader.converter.music

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.DocumentsContract
import android.net.NetworkCapabilities
import com.synerix.android.downloader.NovaDownloader
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import free.video.downloader.converter.music.ui.settings.SettingsActivity
import java.io.File

/** "Wi-Fi only" holds downloads off Wi-Fi; with album sync on, a granted SD card folder receives them. */
@RunWith(RobolectricTestRunner::class)
class StorageSettingsTest {
    private val host = DownloadHost()

    @After
    fun stop() = host.stop()

    private fun network(transport: Int) {
        val cm = host.app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(transport)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun wifiOnlyHoldsADownloadUntilWifiIsBack() {
        host.startApp()
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        NovaDownloader.wifiOnlyConfig.wifiOnly.value = true
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        val task = host.download("/media/slow.mp4", "slow")
        Thread.sleep(4_000)
        host.idle(5)
        assertFalse(task.isComplete)
        network(NetworkCapabilities.TRANSPORT_WIFI)
        NovaDownloader.resumeAllTaskWhenNetworkIsOk()
        host.waitFor("complete on Wi-Fi") { task.isComplete }
    }

    @Test
    fun withAlbumSyncOnADownloadIsSavedInTheSdCardFolderTheUserGranted() {
        host.startApp()
        NovaDownloader.wifiOnlyConfig.wifiOnly.value = false
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(true)
        StatusDocuments.root = File(host.app.cacheDir, "sd")
        val folder = File(StatusDocuments.root, "1234-5678:Download").apply { mkdirs() }
        Robolectric.buildContentProvider(StatusDocuments::class.java).create(StatusDocuments.AUTHORITY)
        val tree = DocumentsContract.buildTreeDocumentUri(StatusDocuments.AUTHORITY, "1234-5678:Download")
        // The settings screen asks for the card's folder (StorageHelper.requestStorageAccess) and the system answers.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val pick = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        settings.startActivityForResult(pick, 8000)
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, Intent().setData(tree)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
        val task = host.download("/media/clip.mp4", "clip")
        host.waitFor("complete") { task.isComplete }
        assertEquals(StatusDocuments.AUTHORITY, Uri.parse(task.localUri).authority)
        assertArrayEquals(host.body, folder.listFiles()!!.single().readBytes())
    }
}
