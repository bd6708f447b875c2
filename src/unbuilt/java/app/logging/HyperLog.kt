package app.logging

import app.callbacks.ConfigFunction
import com.synerix.android.appcontext.AppContextHolder
import qe.a_2
import java.io.File

object HyperLog {
    private val configHolder = lazy {
        LoggerConfig()
    }

    val config: LoggerConfig
        get() = configHolder.value

    // Tags the shared logger with "HyperLogger" before handing it out.
    val logger: a_2.b_2
        get() {
            val root = a_2.a
            root.k("HyperLogger")
            return root
        }

    /**
     * Rebuilt and created on every access.
     */
    val logDir: File
        get() {
            return File(
                AppContextHolder.appContext.getExternalFilesDir(null),
                "hyper-logs"
            ).apply { mkdirs() }
        }

    fun init(configure: ConfigFunction<LoggerConfig>) {
        // Settings are applied before any flag below is read.
        configure(config)
        if (config.enableLogcat) {
            a_2.a.j(a_2.a_3())
        }
        if (config.enableDiskLog) {
            // Construction installs the crash handler and starts archive cleanup.
            a_2.a.j(DiskLogTree())
        }
        logger.a {
            "config: ${config}, treeCount=${a_2.c.size}"
        }
    }
}
