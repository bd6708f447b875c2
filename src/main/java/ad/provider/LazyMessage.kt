package ad.provider

import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * The meaning of p1 and p2 depends on kind; passing the wrong types throws ClassCastException only
 * when invoke builds the text.
 */
class LazyMessage(
    private val kind: Int,
    private val p1: Serializable,  // placement, mainUrl or the "all complete" flag
    private val p2: Any            // BaseAd, url or the "all in loading" flag
) : () -> Any {

    constructor(mainUrl: String, url: String) : this(1, mainUrl, url)

    override fun invoke(): Any {
        return when (kind) {
            // show() was intercepted for this ad
            0 -> {
                val ad = p2 as BaseAd
                val placement = p1 as String
                ad.adType.toString() + "(" + ad.adUnitId + ")(" + placement + ") show: is intercepted, return false"
            }
            // web view URL interception
            1 -> {
                val mainUrl = p1 as String
                val url = p2 as String
                "interceptWebViewUrls mainUrl: $mainUrl, url: $url"
            }
            // download status check
            else -> {
                val isAllInLoading = (p2 as Ref.BooleanRef).element
                val isAllComplete = (p1 as Ref.BooleanRef).element
                "checkDownloadStatus: isAllInLoading: $isAllInLoading, isAllComplete: $isAllComplete"
            }
        }
    }
}
