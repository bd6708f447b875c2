package app.media

import app.functions.NullaryFunction

/**
 * Log line for the video the FBDJS bridge read from a "dl_click" message. [kind] is the message
 * kind the bridge passes (4 for a parsed video).
 */
class VideoLogTask(val video: Any?, val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "JsHolder:: onDataReceived: video = $video"
}
