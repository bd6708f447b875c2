package network.monitor

import app.functions.NullaryFunction
import logging.Logger2

/**
 * Gives the ad code its logger: the app's [Logger2] sink, with the next message tagged
 * "AdHelperV2". App creates it with kind 4, the ad logger, and hands it to the ad code.
 */
class LogSinkProvider(val kind: Int) : NullaryFunction<Logger2.LogSink> {
    override fun invoke(): Logger2.LogSink = Logger2.logger.also { it.tag("AdHelperV2") }
}
