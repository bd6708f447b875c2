package app.ad

import app.functions.NullaryFunction

/**
 * Builds "loadMrec: placement=..., size=WxH, source=..." when invoked.
 */
class MrecLoadMessage(
    val placement: String,
    val width: Int,
    val height: Int,
    val source: String,
) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "loadMrec: placement=$placement, size=${width}x$height, source=$source"
}
