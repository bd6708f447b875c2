/*
 * Runs one of several unrelated actions on a stored target, chosen by an integer kind fixed at
 * construction. Kind 0 records a pre-draw sub-metric on an AppStartTrace. Kind 1 sends an
 * oversized AnrReporter log file, plus the "logging" file, to a listener and then deletes it. Kind
 * 2 calls handleMessage through the target's fields. Every other kind hands the target to a static
 * method of another class.
 */
package runnable.tasks

import app.playerlog.PlayerLog
import app.anr.AnrReporter
import app.anr.ConstantInvoker
import app.anr.LogMessageSupplier
import app.anr.StringInvoker
import logging.Logger2
import app.logging.LogStorage
import app.version.FileHelper
import app.perf.PerfMetric
import app.timing.PerfTimer
import android.text.TextUtils
import android.webkit.WebView
import com.applovin.impl.adview.a_2
import com.applovin.impl.h0_2
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.v_2
import com.google.firebase.perf.metrics.AppStartTrace
import com.mbridge.msdk.config.component.common.network.connect.socket.c_2
import java.io.File

/**
 * The target's runtime type must match what its kind casts to, or run throws ClassCastException.
 */
class DispatchRunnable(
    private val target: Any,
    private val kind: Int,
) : Runnable {
    /**
     * The player argument is ignored, and kind 2 is fixed.
     */
    constructor(player: k_2, target: v_2) : this(target, 2)

    override fun run() {
        when (kind) {
            0 -> {
                val target = target as AppStartTrace
                val appStartTraceBuilder = target.d
                // Works only once per trace: assigning o marks it, so later runs add nothing. The
                // sub-metric spans c() to the new timer o.
                if (target.o == null) {
                    target.o = PerfTimer()
                    val builder = PerfMetric.newBuilder()
                    builder.setName("_experiment_preDrawFoQ")
                    builder.setClientStartMicros(target.c().micros)
                    builder.setDurationMicros(target.c().durationMicros(target.o))
                    appStartTraceBuilder.addSubMetric(builder.build())
                    target.e(appStartTraceBuilder)
                }
            }
            1 -> {
                val target = target as AnrReporter
                try {
                    val file = File(target.filePath)
                    // The recovering flag blocks re-entry, and only a file larger than maxLogBytes
                    // is forwarded. For example, with a limit of 1000, a 1500-byte file proceeds
                    // and an 800-byte file takes the else branch.
                    if (!target.recovering && file.exists() && file.length() > target.maxLogBytes) {
                        // Nothing in this branch resets recovering, so after a forward this target
                        // does not forward again.
                        target.recovering = true
                        Logger2.log(ConstantInvoker(0))
                        var str = FileHelper.readFileText(target.filePath)
                        Logger2.log(StringInvoker(0))
                        if (!TextUtils.isEmpty(str)) {
                            val file2 = File(LogStorage.getLogDir(), "logging")
                            if (file2.exists()) {
                                // The "logging" file's text follows the main log after a newline.
                                str = "$str\n${FileHelper.readFileText(file2.absolutePath)}"
                            }
                            // The file is deleted only after the listener returns. If the listener
                            // throws, the catch below leaves the file in place.
                            target.listener.invoke(str!!)
                            val filePath = target.filePath
                            if (!TextUtils.isEmpty(filePath)) {
                                FileHelper.deleteFile(File(filePath))
                            }
                        }
                    } else {
                        Logger2.log(LogMessageSupplier(0, file, target))
                    }
                } catch (e: Exception) {
                    // Exceptions are printed and swallowed, so kind 1 never propagates them.
                    e.printStackTrace()
                }
            }
            2 -> {
                val target = target as v_2
                try {
                    // Takes and releases the message's lock before delivering it.
                    synchronized (target) {}
                    try {
                        target.a.handleMessage(target.d, target.e)
                    } finally {
                        // b(true) runs in finally, even when handleMessage throws.
                        target.b(true)
                    }
                } catch (e: ExoPlaybackException) {
                    PlayerLog.error(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e,
                    )
                    // After logging, the checked ExoPlaybackException is rethrown as a
                    // RuntimeException, so the thread running this sees the failure.
                    throw RuntimeException(e)
                }
            }
            // Kinds 3 and 4 pass the target to static methods. The else branch catches every other
            // value, including negatives.
            3 -> a_2.d(target as WebView)
            4 -> h0_2.m(target as h0_2)
            else -> c_2.a(target as c_2)
        }
    }
}
