package app.ads.size

import network.monitor.LogSinkProvider

object ServiceHolder {
    @JvmField
    var sharedInstance: LogSinkProvider? = null

    /** The names the consent and ad code reach [sharedInstance] by. */
    val loggerProvider: LogSinkProvider? get() = sharedInstance

    val defaultLogger: LogSinkProvider? get() = sharedInstance
}
