/*
 * Holds the paths, timestamp format, optional FileWriter and single-thread executor used to write
 * the ANR log. The constructor sets the backup path to the save path plus ".1" and creates the
 * save file through FileUtil.
 */
package app.anr

import com.arialyy.aria.util.FileUtil
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AnrLogWriter(saveFilePath: String) {
    @JvmField val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.CHINA)

    @JvmField val backupFilePath: String
    @JvmField val saveFilePath: String
    @JvmField var writer: FileWriter? = null

    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        this.saveFilePath = saveFilePath
        backupFilePath = saveFilePath + ".1"
        FileUtil.createFile(saveFilePath)
    }
}
