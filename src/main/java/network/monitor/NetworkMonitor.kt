/*
 * Watches connectivity and publishes connected or disconnected state through a LiveData that
 * starts as true. The constructor registers a callback for Wi-Fi or cellular networks with
 * internet, then seeds the state from the active network. Callback events and the seed all go
 * through updateConnected. updateConnected changes the LiveData on the main thread and raises
 * pendingResume on any disconnect. The next onAvailable consumes pendingResume, resuming all
 * downloader tasks once and clearing the flag.
 */
package network.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.synerix.android.downloader.NovaDownloader
import java.util.concurrent.atomic.AtomicInteger
import logging.Logger2

class NetworkMonitor(context: Context) {

    companion object {
        /**
         * Volatile so a write on one thread is visible to readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: NetworkMonitor? = null
    }

    var pendingResume = false
    val connectivityLiveData = MutableLiveData<Boolean>(true)

    init {
        // Stays null if the service lookup fails. Then no callback is registered, and the initial
        // state resolves to disconnected, which also sets pendingResume.
        var connectivityManager: ConnectivityManager? = null
        try {
            connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val connectivityCallback = object : ConnectivityManager.NetworkCallback() {
            // Counts matching networks currently available: incremented per onAvailable,
            // decremented per onLost.
            private val count = AtomicInteger(0)
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                val availableCount = count.incrementAndGet()
                updateConnected(true)
                Logger2.log { "onAvailable, count: $availableCount" }
                // Resumes only after a recorded loss, and clears the flag so later networks don't
                // trigger it again.
                if (pendingResume) {
                    NovaDownloader.resumeAllTaskWhenNetworkIsOk()
                    pendingResume = false
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Sometimes several connections coexist, need to check whether there are connected
                // networks after one is lost.
                val remainingCount = count.decrementAndGet()
                // For example, Wi-Fi and cellular up gives 2; losing Wi-Fi leaves 1, so connected
                // stays true.
                updateConnected(remainingCount > 0)
                Logger2.log { "onLost, count: $remainingCount" }
            }

            override fun onUnavailable() {
                super.onUnavailable()
                updateConnected(false)
                Logger2.log { "onUnavailable" }
            }
        }
        // Transport types are alternatives: a network qualifies if it has internet and is either
        // Wi-Fi or cellular.
        val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)

        connectivityManager?.registerNetworkCallback(builder.build(), connectivityCallback)

        // Initial value taken from the active network at construction time, independent of the
        // callback count.
        val connected = connectivityManager?.activeNetworkInfo ?.run {
            isConnected ?: false
        } ?: false

        updateConnected(connected)
    }


    /**
     * LiveData.value may only be set on the main thread, so off-main callers post the update. The
     * inequality check skips redundant observer notifications. pendingResume is set immediately on
     * the calling thread, not in the posted runnable.
     */
    fun updateConnected(connected: Boolean) {
        val update = Runnable {
            if (connected != connectivityLiveData.value) {
                connectivityLiveData.value = connected
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            update.run()
        } else {
            Handler(Looper.getMainLooper()).post(update)
        }
        if (!connected) {
            // lost the connection, record it and will resume later when it's available.
            pendingResume = true
        }
    }

}
