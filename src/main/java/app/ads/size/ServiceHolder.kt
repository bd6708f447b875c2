package app.ads.size

import network.monitor.LogSinkProvider

object ServiceHolder {
    @JvmField
    var sharedInstance: LogSinkProvider? = null
}
