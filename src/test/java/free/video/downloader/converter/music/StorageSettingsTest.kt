package free.video.downloader.converter.music

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.synerix.android.downloader.NovaDownloader
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Job E5: with "Wi-Fi only" on, a download waits off Wi-Fi and runs once Wi-Fi is back. */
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
}
