package billing.core

import app.sites.ui.RecommendAdapter
import com.android.billingclient.api.Purchase
import formatting.Formatter
import free.video.downloader.converter.music.view.view.CustomView
import kotlin.jvm.internal.Ref
import records.Record

/**
 * kind picks the cast applied to subject. A mismatched subject throws ClassCastException only when
 * the message is rendered. Any kind outside 0–3 expects a Record.
 */
class LazyLogMessage(val subject: Any, val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> "refreshCreditPurchases failed(purchase=${subject as Purchase})"
            1 -> "onCreateViewHolder itemSize: ${(subject as RecommendAdapter).maxIconSize}"
            2 -> "videoUrl: ${(subject as Ref.ObjectRef<*>).element}"
            3 -> CustomView.logMessage(subject as CustomView)
            else -> {
                val record = subject as Record
                Formatter.describe(record, record.detail)
            }
        }
}
