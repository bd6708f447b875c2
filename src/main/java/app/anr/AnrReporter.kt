/*
 * Records one ANR session for the main thread. AnrWatchdog starts a session under this object's
 * lock, and writes a start marker and a system-info line. AnrMonitorRunnable then runs on
 * monitorHandler until maxDuration, and stop() ends the session. Every log entry goes through the
 * single-thread executor, so entries stay in the order they were queued. Each entry is then passed
 * on to the log writer's own executor. The isRunning and isUpload flags are volatile because the
 * watchdog, monitor and executor threads all read them.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.os.StatFs
import app.helper.HelperValueSupplier
import logging.Logger2 as GlobalLog
import app.metrics.AnrReporterTask
import free.video.downloader.converter.music.App
import java.io.BufferedReader
import java.io.InputStreamReader
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AnrReporter(
    val mainThread: Thread, val filePath: String,
    val app: App, val callback: TextInputCallback?
) {
    @Volatile
    var isRunning = false

    @Volatile
    var isUpload = false
    var logWriter: AnrLogWriter? = null

    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * 1000 / 20 = 50 ms between monitor runs.
     */
    val checkInterval = (1000 / 20).toLong()
    /**
     * 50 ms × 400 = 20000 ms, so one session lasts at most 20 seconds.
     */
    val maxDuration = (checkInterval * 400).toLong()
    val maxFileSize = 419430L
    /**
     * -1 marks no session. AnrWatchdog sets the real start time before it posts the monitor.
     */
    var startTime: Long = -1
    var monitorHandler: Handler? = null
    var monitorThread: HandlerThread? = null
    val monitorRunnable = AnrMonitorRunnable(this)

    /**
     * Synchronized on the reporter, the same lock AnrWatchdog holds when it starts a session, so
     * starting and stopping cannot interleave. The cleanup runs only while a session is active,
     * but isRunning is cleared in every case.
     */
    @Synchronized
    fun stop(isRecovery: Boolean) {
        if (isRunning) {
            monitorHandler?.removeCallbacksAndMessages(null)
            monitorThread?.quitSafely()
            // Nulling the thread makes the next session create a new HandlerThread. A quit looper
            // would drop anything posted to the old handler.
            monitorThread = null
            GlobalLog.instance.log(HelperValueSupplier(1))
            // Queued on the same executor as the start marker, so the end marker always follows
            // that session's earlier entries.
            executor.execute(LogWriteTask(0, this, " <<<<<< end ANR log isRecovery: $isRecovery>>>>>> \n"))
            if (!isUpload) {
                executor.execute(AnrReporterTask(this, 1))
            }
        }
        isRunning = false
    }
    /**
     * Builds one line with app version, device model, language, package, SDK level, CPU use, PSS
     * memory in MB and free data-partition space. It queues the line as a single log entry.
     */
    fun collectSystemInfo() {
        val sb = StringBuilder()
        sb.append("version:").append(VersionUtil.getAppVersion(app))
            .append(", model: ").append(Build.MODEL).append(", language:")
            .append(Locale.getDefault().language)
            .append(", appId:").append(app.packageName)
            .append(", androidSdk: ").append(
                Build.VERSION.SDK_INT.toString()
            )
            .append(", cpu: ")
        // 查找top输出中CPU列的位置
        if (VersionUtil.cpuIndex == -1) {
            // Runs only while no CPU column is cached. It scans every line of one `top` sample, so
            // the last line that has a "CPU" column sets the index. For example, a header "PID
            // USER PR NI VIRT RES SHR S %CPU" gives index 8.
            var process: java.lang.Process? = null
            var reader: BufferedReader? = null
            try {
                process = Runtime.getRuntime().exec("top -n 1")
                reader = BufferedReader(InputStreamReader(process.inputStream))
                var line: String? = null
                while (reader.readLine().also { line = it } != null) {
                    val trimmed = line!!.trim { it <= ' ' }
                    var index = -1
                    if (trimmed.contains("CPU")) {
                        val columns = trimmed.split(Regex("\\s+")).toTypedArray()
                        for (i in columns.indices) {
                            if (columns[i].contains("CPU")) {
                                index = i
                                break
                            }
                        }
                    }
                    if (index != -1) {
                        VersionUtil.cpuIndex = index
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even when exec or reading throws, so the reader is closed and the child
                // process is destroyed.
                runCatching { reader?.close() }
                process?.destroy()
            }
        }
        // 计算本进程的CPU占用
        var cpu = ""
        // If no CPU column was found, the cpu field stays empty.
        if (VersionUtil.cpuIndex != -1) {
            // On O and later, every output row for this pid is added up as value / cores / 100.
            // For example, 40.0 on 4 cores gives 0.1, which formats as "10%". A non-numeric cell
            // adds 0. Any exception, such as a row too short for the index, leaves cpu empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val result = ShellUtils.execCommand("top -n 1 | grep " + Process.myPid()).successMsg
                    var usage = 0f
                    for (row in result.split("\n")) {
                        val columns = row.split(Regex("\\s+"))
                        val value = columns[VersionUtil.cpuIndex].toFloatOrNull()
                        usage += if (value != null) value / Runtime.getRuntime().availableProcessors() / 100 else 0f
                    }
                    cpu = NumberFormat.getPercentInstance().format(usage)
                } catch (e: Exception) {
                }
            } else {
                // Before O, the raw cell at the cached index is used as is. "0.5%" remains if the
                // output is null or the index is out of range.
                val result = ShellUtils.execCommand("top -n 1 | grep " + Process.myPid()).successMsg
                var value = "0.5%"
                try {
                    value = result!!.split(Regex("\\s+"))[VersionUtil.cpuIndex]
                } catch (e: Exception) {
                }
                cpu = value
            }
        }
        sb.append(cpu)
            .append(", memory: ")
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

        var mem = 0f
        try {
            var memInfo: Debug.MemoryInfo? = null
            // After P, the memory is read through Debug for the current process. Earlier versions
            // ask ActivityManager about this pid. totalPss is in KB, so 153600 becomes 150.0 MB. A
            // missing or negative value leaves 0.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                memInfo = Debug.MemoryInfo()
                Debug.getMemoryInfo(memInfo)
            } else {
                val lis =
                    activityManager?.getProcessMemoryInfo(intArrayOf(Process.myPid()))
                if (lis != null && !lis.isEmpty()) {
                    memInfo = lis[0]
                }
            }
            if (memInfo != null) {
                val memory = memInfo.totalPss
                if (memory >= 0) {
                    val memoryInMB = memory / 1024f
                    mem = memoryInMB
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        sb.append(mem)
        sb.append(", diskMemory: ")
        val data = Environment.getDataDirectory()
        val statFs = StatFs(data.path)
        val blockSize = statFs.blockSizeLong
        val blockCount = statFs.availableBlocksLong
        // Available blocks times block size, then integer division to MB. For example, 262144
        // blocks of 4096 bytes give 1024.
        val availableSize = blockCount * blockSize
        val space = availableSize / 1024 / 1024
        sb.append(space)
        sb.append("M")
        sb.append("\n")
        executor.execute(LogWriteTask(0, this, sb.toString()))
    }
}
