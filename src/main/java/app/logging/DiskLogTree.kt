/*
 * Writes Timber log lines to a "logging" file in HyperLog.logDir on a background coroutine scope
 * and flushes them to disk at most once per second. At startup it deletes old gz_ archives and
 * gzip-compresses the current file if it has grown past batchFileSize. It also installs itself as
 * the default uncaught exception handler, which compresses any non-empty log before passing the
 * crash to the previous handler. All access to the writer goes through useLogWriter under a single
 * Mutex, so appends, flushes and the close-and-compress step never interleave.
 */
package app.logging

import android.os.SystemClock
import android.util.Log
import android.util.Log.ASSERT
import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.WARN
import app.log.LogExecutors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.zip.GZIPOutputStream

class DiskLogTree() : Timber.Tree(), Thread.UncaughtExceptionHandler {
    /**
     * Captured at construction, before init replaces it, so the crash chain still reaches the
     * earlier handler.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * One lock guarding both writer and lastFlushTime.
     */
    private val writerLazy = lazy { Mutex() }

    private val scope by lazy {
        CoroutineScope(
            LogExecutors.saveLogExecutor
        )
    }

    /**
     * Null before first use and after each roll; useLogWriter reopens it on demand.
     */
    private var writer: BufferedWriter? = null

    init {
        // Constructing this tree changes the process-wide handler.
        Thread.setDefaultUncaughtExceptionHandler(this)
        // Remove expired gzip archives, then roll the current log if it has grown past the batch size.
        scope.launch {
            val expiredFiles =
                HyperLog.logDir.listFiles(GzipFileFilter())
            if (expiredFiles != null) {
                for (file in expiredFiles) {
                    // An archive expires once expiredTimeMs has passed since its last
                    // modification; e.g. modified at 1000 with expiredTimeMs 500 expires after
                    // 1500.
                    val expiredTimeMs = file.lastModified() + HyperLog.config.expiredTimeMs
                    if (expiredTimeMs < System.currentTimeMillis()) {
                        HyperLog.logger.d("$file is expired at ${Date(expiredTimeMs)}")
                        file.delete()
                    }
                }
            }
            // With forceFlush true the file is rolled only above batchFileSize, so a small log
            // keeps being appended to across starts.
            flushLoggingFile(forceFlush = true)
        }
    }

    override fun isLoggable(level: Int): Boolean {
        // Messages below diskLogMinLevel are dropped before any coroutine is launched.
        return level >= HyperLog.config.diskLogMinLevel
    }

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        scope.launch {
            try {
                // Formatting runs inside the coroutine, so the timestamp is taken when it
                // executes, not when log was called.
                val line = formatLine(priority, tag, message)
                useLogWriter { writer ->
                    writer.append(line)
                }
                // Flush at most once per second; if skipped, try again after a delay.
                if (!throttledFlush(throttleMillis = 1000)) {
                    delay(1000)
                    // A second attempt after a delay. If another flush happened in between, this
                    // returns false and the line waits for a later flush.
                    throttledFlush(throttleMillis = 1000)
                }
            } catch (e: Throwable) {
                // Straight to logcat: through the forest the failure would come back to this tree.
                Log.e("HyperLogger", "save log failed", e)
            }
        }
    }

    /**
     * Uses elapsedRealtime and starts at 0, so the first check flushes unless the device booted
     * less than a second ago.
     */
    private var lastFlushTime = 0L

    private suspend fun throttledFlush(throttleMillis: Long): Boolean {
        return useLogWriter { writer ->
            val now = SystemClock.elapsedRealtime()
            // E.g. last flush at 5000 and now 5800: 800 is not greater than 1000, so nothing is
            // flushed.
            if (now - lastFlushTime > throttleMillis) {
                writer.flush()
                lastFlushTime = now
                true
            } else {
                false
            }
        }
    }

    /**
     * forceFlush true, used at startup, rolls only an oversized file; false, used on a crash,
     * rolls any non-empty file.
     */
    private suspend fun flushLoggingFile(forceFlush: Boolean) {
        HyperLog.logDir.mkdirs()
        val file = File(HyperLog.logDir, "logging").let { loggingFile ->
            if ((forceFlush && loggingFile.length() > HyperLog.config.batchFileSize) || (!forceFlush && loggingFile.length() > 0L)) {
                return@let loggingFile
            } else {
                return@let null
            }
        }
        if (file != null) {
            try {
                // Compress the current log into a new gz_ archive and start a fresh log file.
                useLogWriter { writer ->
                    writer.close()
                    // The writer is closed first so buffered lines reach the file before it is
                    // copied.
                    this.writer = null
                    // The name is millis times 1000 plus 0..999; e.g. millis 12 and random 345
                    // give "gz_12345". The prefix matches GzipFileFilter.
                    val gzFile =
                        File(
                            HyperLog.logDir,
                            "gz_" + System.currentTimeMillis().times(1000).plus(
                                Random().nextInt(1000)
                            )
                        )
                    // The use blocks close both streams, so the gzip trailer is written before the
                    // check below.
                    GZIPOutputStream(gzFile.outputStream()).use { out ->
                        file.inputStream().use { ins ->
                            ins.copyTo(out)
                        }
                    }
                    // The result of this check is not used; the plain log file is deleted either way.
                    if (gzFile.exists() && gzFile.length() > 0L) {
                    }
                    file.delete()
                    this.writer = null
                }
            } catch (e: Throwable) {
                // This goes through the planted trees, so with disk logging on the error is also
                // queued to this tree.
                HyperLog.logger.e(e, "flushLoggingFile failed")
            }
        }
    }

    // Runs the block under the lock with the appending writer, opening it if needed.
    private suspend fun <R> useLogWriter(block: (BufferedWriter) -> R): R {
        return writerLazy.value.withLock {
            // Opened in append mode, so existing content survives restarts until the file is
            // rolled.
            val w = writer ?: let {
                HyperLog.logDir.mkdirs()
                FileOutputStream(File(HyperLog.logDir, "logging"), true).bufferedWriter()
            }.also {
                writer = it
            }
            block(w)
        }
    }

    override fun uncaughtException(
        thread: Thread,
        e: Throwable
    ) {
        try {
            HyperLog.logger.w(e, "uncaughtException of Thread(${thread.name},${thread.id}), flush disk log")
            // Run to completion here, so the previous handler below is called only after it.
            runBlocking {
                flushLoggingFile(false)
            }
        } catch (e2: Throwable) {
            HyperLog.logger.e(e2, "uncaughtException failed")
        } finally {
            // Skips delegating when the saved handler is this same instance, which would otherwise
            // call itself again.
            if (previousHandler != null && previousHandler != this) {
                previousHandler.uncaughtException(thread, e)
            }
        }
    }

    companion object {
        private fun formatLine(priority: Int, tag: String?, message: String): String {
            // A formatter is created on each call; if formatting fails, the null is appended as
            // the text "null".
            var timeString = Date().let { date ->
                try {
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        Locale.US
                    ).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.format(date)
                } catch (e: Exception) {
                    null
                }
            }
            // Unmapped priorities such as VERBOSE are written as their number, e.g. "2".
            val logLevel = when (priority) {
                DEBUG -> {
                    "DEBUG"
                }
                INFO -> {
                    "INFO"
                }
                WARN -> {
                    "WARN"
                }
                ERROR -> {
                    "ERROR"
                }
                ASSERT -> {
                    "ASSERT"
                }
                else -> {
                    priority.toString()
                }
            }
            // Produces "<UTC time> | [LEVEL] | [appVersion] | tag: message" followed by a newline;
            // a null tag appears as "null".
            return StringBuilder().append(timeString).append(" | ")
                .append("[${logLevel}]")
                .append(" | ")
                .append("[${LoggerConfig.appVersion}]")
                .append(" | ")
                .append("$tag: $message\n")
                .toString()
        }
    }
}
