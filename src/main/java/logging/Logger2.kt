package logging

import android.util.Log
import app.functions.NullaryFunction
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's logger. A message is a [NullaryFunction] that is built only when a planted [LogSink]
 * takes its priority (the android.util.Log levels), and then goes to every sink that does.
 * [tag] names the next message logged on the same thread.
 */
class Logger2 private constructor() {

    /** A place messages go. */
    abstract class LogSink {
        open fun isLoggable(priority: Int): Boolean = true

        /** Logs [message] and [t] under the tag the last [tag] call set on this thread. */
        open fun log(priority: Int, message: String?, t: Throwable?) {
            val tag = takeTag()
            if (!isLoggable(priority)) return
            val text = when {
                t == null -> message ?: return
                message.isNullOrEmpty() -> Log.getStackTraceString(t)
                else -> message + "\n" + Log.getStackTraceString(t)
            }
            log(priority, tag, text, t)
        }

        abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)

        fun tag(tag: String) = pendingTag.set(tag)
        fun log(tag: String) = tag(tag)
        fun k(tag: String) = tag(tag)
        fun dl(tag: String) = tag(tag)
        fun key(tag: String) = tag(tag)
        fun setTag(tag: String) = tag(tag)
        fun setPrefix(tag: String) = tag(tag)

        fun log(lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.DEBUG, null, lazyMessage)
        fun d(lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.DEBUG, null, lazyMessage)
        fun debug(lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.DEBUG, null, lazyMessage)
        fun logD(lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.DEBUG, null, lazyMessage)
        fun a(lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.DEBUG, null, lazyMessage)
        fun add(lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.DEBUG, null, lazyMessage)
        fun post(lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.DEBUG, null, lazyMessage)
        fun send(lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.DEBUG, null, lazyMessage)
        operator fun invoke(lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.DEBUG, null, lazyMessage)
        fun i(lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.INFO, null, lazyMessage)
        fun info(lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.INFO, null, lazyMessage)
        fun warn(lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.WARN, null, lazyMessage)
        fun e(t: Throwable? = null, lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.ERROR, t, lazyMessage)
        fun error(t: Throwable? = null, lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.ERROR, t, lazyMessage)
        fun report(lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.ERROR, null, lazyMessage)
        fun sendError(lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.ERROR, null, lazyMessage)
        fun critical(t: Throwable? = null, lazyMessage: NullaryFunction<Any?>) = lazyLog(Log.ASSERT, t, lazyMessage)

        private fun lazyLog(priority: Int, t: Throwable?, lazyMessage: NullaryFunction<Any?>) {
            if (isLoggable(priority)) log(priority, lazyMessage().toString(), t) else pendingTag.remove()
        }
    }

    /** The sink every message is logged to: it hands each on to the planted sinks. */
    companion object : LogSink() {
        private val planted = CopyOnWriteArrayList<LogSink>()
        private val pendingTag = ThreadLocal<String?>()

        private fun takeTag(): String? = pendingTag.get().also { pendingTag.remove() }

        val trees: List<LogSink> get() = planted.toList()
        val sinks: List<LogSink> get() = trees

        // the names callers reach this same sink by
        @JvmField val INSTANCE = this
        @JvmField val instance = this
        @JvmField val root = this
        @JvmField val shared = this
        @JvmField val appLogger = this
        @JvmField val AppLogger = this
        @JvmField val logger = this
        @JvmField val log = this
        @JvmField val tree = this
        @JvmField val sink = this
        @JvmField val eventSink = this

        /** Suffix marking a message that reports a caught exception. */
        const val TYPE_EXCEPTION = " (exception)"

        override fun isLoggable(priority: Int) = planted.any { it.isLoggable(priority) }

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            for (sink in planted) if (sink.isLoggable(priority)) sink.log(priority, tag, message, t)
        }
    }
}
