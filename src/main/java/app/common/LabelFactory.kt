package app.common

import free.video.downloader.converter.music.data.LabelData
import java.util.UUID
import java.util.regex.Pattern

class LabelFactory {

    /**
     * Fixed text, independent of any state.
     */
    override fun toString(): String {
        return "LabelBean(iconUrl='null', title='null', url=null, selected=false)"
    }

    companion object {
        @JvmStatic
        fun createLabel(): LabelData {
            val uuid = UUID.randomUUID().toString()
            val pattern = Pattern.compile("-")
            // The id is a random UUID with its dashes removed, giving 32 hex characters. The last
            // string argument is empty, not null.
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
