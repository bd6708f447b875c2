package app.media3

import app.functions.NullaryFunction

/** Log line of the small-screen check: the screen's width and height in pixels. */
class ScreenSizeLog(
    private val widthPixels: Int,
    private val heightPixels: Int
) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "isSmallScreen: widthPixels=$widthPixels, heightPixels=$heightPixels"
}
