/*
 * Holds a mutable label bean (icon, title, URL, selection flag) and builds fresh LabelData records
 * with random ids.
 */
package app.common

import free.video.downloader.converter.music.data.LabelData
import java.util.UUID
import java.util.regex.Pattern

class LabelFactory {
    var iconUrl: String? = null
    var title: String? = null
    var url: String? = null
    var selected: Boolean = false

    override fun toString(): String {
        return "LabelBean(iconUrl='$iconUrl', title='$title', url=$url, selected=$selected)"
    }

    companion object {
        @JvmStatic
        fun createLabel(): LabelData {
            // Stripping the dashes leaves the UUID's 32 hex digits as the id; the other fields
            // start null, empty or false.
            val uuid = UUID.randomUUID().toString()
            val pattern = Pattern.compile("-")
            return LabelData(
                pattern.matcher(uuid).replaceAll(""),
                null,
                "",
                "",
                false,
            )
        }
    }
}
