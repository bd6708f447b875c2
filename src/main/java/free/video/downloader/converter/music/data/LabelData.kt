/*
 * Represents one browser tab: its id, icon, title, url, selection and timestamps, plus
 * crateLabelId, createLabel and a WebViewChangeListener. getDefaultBean builds a fresh selected
 * tab pointing at about:blank with a random id. isOnlyHomePage recognises that blank state.
 */
package free.video.downloader.converter.music.data

import androidx.annotation.Keep
import app.webdownload.WebViewChangeListener
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import java.util.UUID
import java.util.regex.Pattern

@Keep
class LabelData(
    var id: String,
    var iconUrl: String?,
    var title: String,
    var url: String,
    var selected: Boolean,
    //创建的时间
    val createTime: Long = System.currentTimeMillis(),
) {

    //更新时间
    var operateTime: Long = System.currentTimeMillis()

    var crateLabelId: String? = null

    var createLabel: LabelData? = null

    var onWebViewChangeListener: WebViewChangeListener? = null

    /**
     * 只有一个首页标签
     */
    fun isOnlyHomePage(): Boolean {
        // Only the url is checked, so any tab showing about:blank counts, whatever its title.
        return this.url == "about:blank"
    }

    companion object {
        fun getDefaultBean(): LabelData {
            val uuid = UUID.randomUUID().toString()
            val pattern = Pattern.compile("-")
            // Removing the four dashes turns a 36-character UUID into a 32-character hex id.
            val uuidWithoutDash = pattern.matcher(uuid).replaceAll("");
            return LabelData(
                uuidWithoutDash,
                "",
                App.instance?.getString(R.string.new_tab) ?: "",
                "about:blank",
                true
            )
        }
    }

    override fun toString(): String {
        // createLabel is printed through its own toString, so linked labels appear nested in the
        // output.
        return "LabelData(id='$id', iconUrl=$iconUrl, title='$title', url='$url', selected=$selected, createTime=$createTime, operateTime=$operateTime, crateLabelId=$crateLabelId, createLabel=$createLabel, onWebViewChangeListener=$onWebViewChangeListener)"
    }
}
