/*
 * Implements several callback interfaces in one class, with kind choosing what invoke does. As an
 * OkHttp logging sink it forwards each line to Logger2 under the AppVersion tag. As a continuation
 * it returns a completed task holding null, and as a function it passes its argument, cast to h5,
 * to y2_2.x.
 */
package app.version

import androidx.arch.core.util.Function as Transformer
import okhttp3.logging.HttpLoggingInterceptor as HttpLogInterceptor
import logging.Logger2
import com.google.android.exoplayer2.analytics.AnalyticsListener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet
import com.applovin.impl.h5
import com.applovin.impl.y2_2
import com.google.android.exoplayer2.Player
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ResultCallback(val kind: Int) : HttpLogInterceptor.Logger, ListenerSet.Event<Any>,
    SuccessContinuation<Any?, Any?>, Transformer<Any?, Any?> {

    /**
     * Ignores both arguments and always uses kind 2.
     */
    constructor(eventTime: PlaybackListener.EventTime, value: Int) : this(2)

    companion object {
        @JvmStatic
        fun isFinal(status: Int): Boolean {
            // Statuses 4 and 5 count as final and 1 to 3 do not; any other value throws
            // NullPointerException.
            return when (status) {
                1, 2, 3 -> false
                4 -> true
                5 -> true
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun joinWith(bytes: Long, prefix: String, suffix: String): String {
            return StringBuilder(prefix).append(bytes).append(suffix).toString()
        }
    }

    override fun apply(obj: Any?): Any? {
        return y2_2.x(obj as h5)
    }

    override fun invoke(listener: Any) {
        when (kind) {
            // Other kinds only cast the listener, throwing ClassCastException if it is not an
            // analytics listener, and call nothing.
            1 -> (listener as Player.Listener).onRenderedFirstFrame()
            else -> listener as PlaybackListener
        }
    }

    override fun then(obj: Any?): Task<Any?> {
        return Tasks.forResult<Any?>(null)
    }

    override fun log(message: String) {
        val logger = Logger2.tree
        logger.tag("AppVersion")
        logger.log(LogMessage(0, message))
    }
}
