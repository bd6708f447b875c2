/*
 * Builds a log message only when invoked, choosing a format by kind: 0 describes a rewarded ad
 * earning its reward, and any other value formats an error code's ordinal together with a message.
 */
package app.ads.rewarded

import com.google.firebase.functions.FirebaseFunctionsException
import java.io.Serializable
import kotlin.jvm.internal.Ref

class DescriptionSupplier(private val kind: Int, private val argument: Serializable, private val receiver: Any) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val ad = receiver as RewardedAdWrapper
                val placement = argument as String
                "${ad.adType}(" + ad.adUnitId + ")(" + placement + ")(" + ad.options.name + ") sdk earnedReward."
            }

            else -> {
                val codeRef = receiver as Ref.ObjectRef<*>
                val messageRef = argument as Ref.ObjectRef<*>
                val code = codeRef.element as FirebaseFunctionsException.Code?
                val ordinal = code?.ordinal
                val message = messageRef.element
                "$ordinal:: $message"
            }
        }
    }
}
