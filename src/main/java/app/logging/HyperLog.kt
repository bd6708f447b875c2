/*
 * Holds the shared logging config, logger and log directory, and plants Timber trees. init must
 * run first: it applies configure to the lazily created config, then plants a logcat tree and/or a
 * DiskLogTree according to its flags.
 */
package app.logging

import app.callbacks.ConfigFunction
import com.synerix.android.appcontext.AppContextHolder
import timber.log.Timber
import java.io.File

object HyperLog {
    private val configHolder = lazy {
        LoggerConfig()
    }

    val config: LoggerConfig
        get() = configHolder.value

    // Tags the shared logger with "HyperLogger" before handing it out.
    val logger: Timber.Forest
        get() {
            val root = Timber.Forest
            // Timber's tag applies only to the next log call on the current thread.
            root.tag("HyperLogger")
            return root
        }

    val logDir: File
        get() {
            // Rebuilt and created with mkdirs on every access.
            return File(
                AppContextHolder.appContext.getExternalFilesDir(null),
                "hyper-logs"
            ).apply { mkdirs() }
        }

    fun init(configure: ConfigFunction) {
        configure(config)
        if (config.enableLogcat) {
            Timber.plant(Timber.DebugTree())
        }
        if (config.enableDiskLog) {
            // Constructing it replaces the default uncaught exception handler and starts archive
            // cleanup.
            Timber.plant(DiskLogTree())
        }
        logger.d(
            "config: ${config}, treeCount=${Timber.treeCount}"
        )
    }
}
