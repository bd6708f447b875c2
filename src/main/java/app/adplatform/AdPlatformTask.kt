/*
 * Wraps two unrelated jobs in one callable, picked by a private kind that only the secondary
 * constructors set. Kind 0 finishes platform init and kind 1 builds a log string. invoke casts
 * first and second back to the types that kind's constructor took.
 */
package app.adplatform

import ad.provider.AdType
import android.os.SystemClock
import app.tiktok.ParseResult
import kotlin.jvm.internal.Ref

/**
 * Task dùng chung hai kiểu: kind 0 hoàn tất init của [AdPlatformBase],
 * kind 1 dựng log message "Client Parse Info Repost".
 */
class AdPlatformTask private constructor(
    private val kind: Int,
    private val startTimeMs: Long,
    private val first: Any?,
    private val second: Any?,
) : () -> Any {

    /**
     * Sets kind 1: first holds the message and second holds the ref to the parse result.
     */
    constructor(startTimeMs: Long, message: String, parseResult: Ref.ObjectRef<ParseResult<*>?>) :
        this(1, startTimeMs, message, parseResult)

    /**
     * Sets kind 0: first holds the platform and second holds the per-type callback.
     */
    constructor(startTimeMs: Long, platform: AdPlatformBase, callback: (AdType) -> Boolean) :
        this(0, startTimeMs, platform, callback)

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val platform = first as AdPlatformBase
                @Suppress("UNCHECKED_CAST")
                val callback = second as (AdType) -> Boolean
                // If the task was scheduled at 1000 ms and runs at 1250 ms, onInitStart gets 250.
                val durationMs = SystemClock.elapsedRealtime() - startTimeMs
                platform.analytics.onInitStart(durationMs, platform.source.name)
                // The flag is set before the callbacks run, so each callback already sees the
                // platform as initialized.
                platform.initialized.value = true
                // The Boolean each callback returns is ignored.
                platform.getPlatformMap()?.values?.forEach { callback(it.adType) }
                return Unit
            }
            else -> {
                val message = first as String
                @Suppress("UNCHECKED_CAST")
                val parseResult = (second as Ref.ObjectRef<ParseResult<*>?>).element
                // A null parse result is logged with code -1.
                return "Client Parse Info Repost: >>>>>> $message ,${parseResult?.code ?: -1} , $startTimeMs , ClientParse"
            }
        }
    }
}
