/*
 * A suggestion entry whose toString returns value, so widgets that render items through toString
 * show value. equals and hashCode use type, title, desc and value but ignore iconUrl, so two items
 * that differ only by icon are equal.
 */
package free.video.downloader.converter.music.data

class AutoCompleteItem(
    val type: Int,
    val title: String,
    val desc: String,
    val iconUrl: String,
    val value: String,
) {

    override fun toString(): String {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check rejects null and subclasses.
        if (javaClass != other?.javaClass) return false

        other as AutoCompleteItem

        if (type != other.type) return false
        if (title != other.title) return false
        if (desc != other.desc) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + title.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + value.hashCode()

        return result
    }
}
