package app.media3

import app.functions.NullaryFunction

/** Log line of the display size the home page's recent row is built for. */
class ScreenSizeEvent(val width: Int, val height: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "refreshRecentlyUsed: screen width=$width height=$height"
}
