/*
 * kind picks the job. Kind 0 fills a LoggerConfig from the remote log switch and returns Unit; any
 * other kind answers whether an AdType is AppOpen.
 */
package app.callbacks

import free.video.downloader.converter.music.data.GlobalConfig
import app.logging.LoggerConfig
import ad.provider.AdType

class ConfigFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val init = p1 as LoggerConfig
            GlobalConfig.let { remote ->
                init.apply {
                    enableLogcat = remote.logSwitchEnable
                    enableDiskLog = remote.logSwitchEnable
                    diskLogMinLevel = 2
                    // 4 × 1024 × 1024 = 4,194,304 bytes.
                    batchFileSize = 4L * 1024 * 1024
                }
            }
            Unit
        }
        else -> {
            val t = p1 as AdType
            t == AdType.AppOpen
        }
    }
}
