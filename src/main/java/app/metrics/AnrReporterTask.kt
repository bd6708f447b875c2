package app.metrics

import android.text.TextUtils
import app.anr.AnrReporter
import app.anr.LogMessageSupplier
import logging.Logger2
import java.io.File

/**
 * Runs on the reporter's executor after a report ends: once the log file has grown past
 * [AnrReporter.maxFileSize], its text is handed to the reporter's callback (which uploads it) and
 * the file is deleted. Only one upload is started per reporter.
 */
class AnrReporterTask(val reporter: AnrReporter, val kind: Int) : Runnable {
    override fun run() {
        try {
            val file = File(reporter.filePath)
            if (!reporter.isUpload && file.exists() && file.length() > reporter.maxFileSize) {
                reporter.isUpload = true
                Logger2.instance.log { "CloudStorage:: stopPrint: 开始读取文件" }
                val text = file.readText()
                Logger2.instance.log { "CloudStorage:: stopPrint: 准备上传文件！！" }
                if (!TextUtils.isEmpty(text)) {
                    reporter.callback?.invoke(text)
                    file.delete()
                }
            } else {
                Logger2.instance.log(LogMessageSupplier(0, file, reporter))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
