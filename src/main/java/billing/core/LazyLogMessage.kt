package billing.core

import app.sites.ui.RecommendAdapter
import com.android.billingclient.api.Purchase
import kotlin.jvm.internal.Ref

/**
 * kind picks the cast applied to subject. A mismatched subject throws ClassCastException only when
 * the message is rendered. Any other kind gives the subject's own text.
 */
class LazyLogMessage(val subject: Any, val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> "refreshCreditPurchases failed(purchase=${subject as Purchase})"
            1 -> "onCreateViewHolder itemSize: ${(subject as RecommendAdapter).maxIconSize}"
            2 -> "videoUrl: ${(subject as Ref.ObjectRef<*>).element}"
            else -> subject.toString()
        }
}
