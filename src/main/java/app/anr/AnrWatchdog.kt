/*
 * Detects a stalled main thread. HeartbeatRunnable stores elapsedRealtime in lastHeartbeat every
 * second on heartbeatHandler. AnrCheckRunnable compares that time with the clock every second on
 * monitorHandler. A gap over 3000 ms starts a reporter session, and any smaller gap stops the
 * session as recovered. Both handlers must be set before either runnable is posted, because both
 * dereference them with !!.
 */
package app.anr

import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import app.common.CommonValueSupplier
import logging.Logger2 as GlobalLog

class AnrWatchdog {
    var lastHeartbeat // 最后一次主线程心跳的时间
            : Long = 0

    // 用子线程ping主线程的监控runnable
    val heartbeatTask = HeartbeatRunnable()

    // 开启子线程ping主线程，如果一直没在主线程收到消息
    // 就触目监控线程一次ANR检测
    val monitorTask = AnrCheckRunnable()
    val wakeLock: WakeLockManager = WakeLockManager()
    var reporter: AnrReporter? = null
    var mainThread: Thread? = null
    @Volatile
    var running = false
    var heartbeatThread: HandlerThread? = null
    var heartbeatHandler: Handler? = null

    var monitorHandler: Handler? = null


    /**
     * Releases the wake lock and removes pending posts from both handlers so neither runnable
     * reposts. It then quits the heartbeat thread. An active reporter session is not stopped here.
     */
    @Synchronized
    fun stop() {
        GlobalLog.instance.log(ValueSupplier(0))

        wakeLock.setStayAwake(false)
        monitorHandler?.removeCallbacksAndMessages(null)
        heartbeatHandler?.removeCallbacksAndMessages(null)
        heartbeatThread?.quitSafely()
        running = false
    }

    /**
     * 用子线程ping主线程
     */
    inner class HeartbeatRunnable : Runnable {
        override fun run() {
            lastHeartbeat = SystemClock.elapsedRealtime()
            heartbeatHandler!!.postDelayed(this, 1000)
        }
    }

    /**
     * 监控主线程
     */
    inner class AnrCheckRunnable : Runnable {

        /**
         * For example, lastHeartbeat 10000 and current 13500 give a gap of 3500 > 3000, so a
         * session starts. Under the reporter's lock, a session starts only if none is running or
         * uploading, so further stalled checks during a session do nothing.
         */
        override fun run() {
            val current = SystemClock.elapsedRealtime()
            if (current - lastHeartbeat > 3000) {
                val anrReporter = reporter
                if (anrReporter != null) {
                    synchronized(anrReporter) {
                        if (!anrReporter.isRunning && !anrReporter.isUpload) {
                            anrReporter.startTime = SystemClock.elapsedRealtime()
                            anrReporter.isRunning = true
                            // The monitor thread is reused until stop() nulls it.
                            if (anrReporter.monitorThread == null) {
                                anrReporter.monitorThread = HandlerThread("Monitor_Main_Thread").apply {
                                    start()
                                }
                                anrReporter.monitorHandler = Handler(anrReporter.monitorThread?.looper!!)
                            }
                            if (anrReporter.logWriter == null) {
                                anrReporter.logWriter = AnrLogWriter(anrReporter.filePath)
                                // The writer is created once and kept for later sessions.
                                GlobalLog.instance.log(TaskInvoker(anrReporter, 0))
                            }
                            GlobalLog.instance.log(CommonValueSupplier(1))
                            anrReporter.executor.execute(LogWriteTask(0, anrReporter, " >>>>>> start new ANR log <<<<<< "))

                            // Called after the start marker is queued, so the info line follows
                            // the marker in the log.
                            anrReporter.collectSystemInfo()
                            anrReporter.monitorHandler?.postDelayed(anrReporter.monitorRunnable, anrReporter.checkInterval)
                        }
                    }
                }
            } else {
                // A fresh heartbeat ends any running session with isRecovery true. stop() does
                // nothing when no session is running.
                reporter?.stop(true)
            }
            // Reposted in every case, so checks continue until stop() clears the handler.
            monitorHandler!!.postDelayed(this, 1000)

        }
    }

    /**
     * Creates one shared watchdog lazily. It checks again inside the lock, so two racing first
     * calls still build only one.
     */
    object SingletonHolder {
        var INSTANCE: AnrWatchdog? = null
        fun getInstance(): AnrWatchdog {
            if (INSTANCE == null) { // Double-checked locking
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = AnrWatchdog() // Instance creation
                    }
                }
            }
            return INSTANCE!!
        }
    }

}
