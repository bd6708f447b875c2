/*
 * Runs one of several actions on a payload, chosen by an integer kind. Kind 0 builds an "_as"
 * PerfMetric for an AppStartTrace with up to three chained sub-metrics and sends it. Kind 1
 * formats the main thread's stack trace and queues it on the log writer's executor. Kind 2 emits
 * ON_PAUSE and ON_STOP events from counter checks. The remaining kinds pass the payload to static
 * or instance methods of other classes.
 */
package runnable.tasks

import app.anr.AnrReporter
import app.anr.LogWriteTask2
import app.perf.PerfMetric
import app.perf.ProcessState
import androidx.lifecycle.H_2
import androidx.lifecycle.l_2
import com.applovin.impl.adview.a_2
import com.applovin.impl.h0_2
import com.applovin.impl.p3_2
import com.applovin.impl.sdk.k_2
import com.google.firebase.perf.metrics.AppStartTrace
import com.mbridge.msdk.config.component.common.network.retry.c_2

internal class TrackingRunnable(
    private val payload: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val trace = payload as AppStartTrace
                val v = AppStartTrace.v
                // The top metric spans b() to k.
                val builder = PerfMetric.newBuilder()
                builder.setName("_as")
                builder.setClientStartMicros(trace.b().micros)
                builder.setDurationMicros(trace.b().durationMicros(trace.k))
                // A capacity of 3 matches the most sub-metrics added.
                val builder2 = ArrayList<PerfMetric>(3)
                val builder3 = PerfMetric.newBuilder()
                // "_astui" spans b() to i and is added in every case.
                builder3.setName("_astui")
                builder3.setClientStartMicros(trace.b().micros)
                builder3.setDurationMicros(trace.b().durationMicros(trace.i))
                builder2.add(builder3.build())
                // When j is set, "_astfd" (i to j) and "_asti" (j to k) are added, so the spans
                // chain b→i→j→k. Otherwise only "_astui" is attached.
                if (trace.j != null) {
                    val builder4 = PerfMetric.newBuilder()
                    builder4.setName("_astfd")
                    builder4.setClientStartMicros(trace.i.micros)
                    builder4.setDurationMicros(trace.i.durationMicros(trace.j))
                    builder2.add(builder4.build())
                    val builder5 = PerfMetric.newBuilder()
                    builder5.setName("_asti")
                    builder5.setClientStartMicros(trace.j.micros)
                    builder5.setDurationMicros(trace.j.durationMicros(trace.k))
                    builder2.add(builder5.build())
                }
                builder.addAllSubMetrics(builder2)
                builder.addSession(trace.q.a())
                // The finished metric goes out through trace.b, tagged FOREGROUND_BACKGROUND.
                trace.b.c(builder.build(), ProcessState.FOREGROUND_BACKGROUND)
            }
            1 -> {
                val anrReporter = payload as AnrReporter
                val stackTrace = anrReporter.mainThread.stackTrace
                val stringBuilder = StringBuilder()
                // The header line names the top frame's file and method, and an empty trace gets
                // no header. Example output: "Foo.kt run\n    42:a.Foo Foo.kt run\n".
                if (stackTrace.size > 0) {
                    stringBuilder.append(
                        stackTrace[0].fileName,
                    ).append(" ").append(stackTrace[0].methodName).append("\n")
                }
                // Every frame, the top one included, gets a four-space indented "line:class file
                // method" line.
                for (stackTraceElement in stackTrace) {
                    stringBuilder.append("    ").append(
                        stackTraceElement.lineNumber,
                    ).append(":").append(stackTraceElement.className).append(" ")
                        .append(stackTraceElement.fileName).append(" ")
                        .append(stackTraceElement.methodName).append("\n")
                }
                // With no log writer the text is built but discarded.
                val logWriter = anrReporter.logWriter ?: return
                // The write runs on the writer's executor, not on the calling thread.
                logWriter.executor.execute(LogWriteTask2(0, logWriter, stringBuilder.toString()))
            }
            2 -> {
                val payloadReceiver = payload as H_2
                // When b is 0, c is set and ON_PAUSE is dispatched through f.
                if (payloadReceiver.b == 0) {
                    payloadReceiver.c = true
                    payloadReceiver.f.f(l_2.a_2.ON_PAUSE)
                }
                // ON_STOP also needs c, which the step above may have just set. So with a and b
                // both 0, one run emits ON_PAUSE and then ON_STOP, and sets d.
                if (payloadReceiver.a == 0 && payloadReceiver.c) {
                    payloadReceiver.f.f(l_2.a_2.ON_STOP)
                    payloadReceiver.d = true
                }
            }
            // Kinds 3 to 6 call static methods with the payload. The else branch, covering any
            // other value, calls c() on it.
            3 -> a_2.l(payload as a_2)
            4 -> h0_2.k(payload as h0_2)
            5 -> p3_2.d(payload as p3_2)
            6 -> k_2.i(payload as k_2)
            else -> (payload as c_2).c()
        }
    }
}
