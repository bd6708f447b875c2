/*
 * Holds one recommended site as mutable, nullable text fields plus ad and hot flags; @Keep stops
 * code shrinking from removing or renaming it, and Serializable allows Java serialization.
 */
package free.video.downloader.converter.music.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class RecommendSiteBean : Serializable{
    var url: String? = null
    var icon: String? = null
    var name: String? = null

    var from: String? = null
    var isAd = false
    var isHot = false

    /**
     * The text leaves out isAd.
     */
    override fun toString(): String {
        return "RecommendSiteBean(url=${url}, icon=${icon}, name=${name}, from=${from}, isHot=${isHot})"
    }

    companion object {
        const val DEFAULT = "default"
        const val PREMIUM = "premium"
    }
}
