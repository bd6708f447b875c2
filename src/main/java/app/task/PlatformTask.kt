package app.task

import app.adplatform.AdPlatformBase
import app.functions.NullaryFunction

/**
 * Debug text about the ad platform the app picked at ad init ([kind] 3).
 */
class PlatformTask(private val platform: AdPlatformBase, private val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "init ad platform: ${platform.source.name}"
}
