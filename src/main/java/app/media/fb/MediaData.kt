/*
 * Describes one media entry with a quality label and value, a link, a duration and status numbers.
 * Sorting a list of them puts the highest qualityValue first, while equality and hashing compare
 * every field except codec.
 */
package app.media.fb

class MediaData(
    val type: MediaType,
    var order: Int = -1,
    var qualityLabel: String = "",
    var qualityValue: Int = -1,
    var downloadUrl: String? = null,
    var duration: Long = 0,
) : Comparable<MediaData> {
    var codec: String = ""
    var state: Int = 0
    var flags: Int = 0

    override fun compareTo(other: MediaData): Int {
        // Orders by qualityValue alone, highest first. An entry at 1080 against one at 720 gives
        // 720 - 1080 = -360, so the 1080 entry sorts first, and equal values compare as 0 even
        // when other fields differ.
        return other.qualityValue - qualityValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MediaData
        return type == other.type &&
                order == other.order &&
                qualityLabel == other.qualityLabel &&
                qualityValue == other.qualityValue &&
                state == other.state &&
                flags == other.flags &&
                downloadUrl == other.downloadUrl &&
                duration == other.duration
    }

    override fun hashCode(): Int {
        // Mixes the same fields that equals checks, so equal objects get equal hashes.
        var result = type.hashCode()
        result = 31 * result + order
        result = 31 * result + qualityLabel.hashCode()
        result = 31 * result + qualityValue
        result = 31 * result + state
        result = 31 * result + flags
        result = 31 * result + (downloadUrl?.hashCode() ?: 0)
        // the two following slots always hash to zero
        result = 31 * result
        result = 31 * result + 0L.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "\nMediaData(type=$type, codec = ${codec} ,qualityLabel=$qualityLabel" +
                ",qualityValue=$qualityValue, downloadUrl=$downloadUrl, size=0, " +
                "duration=$duration)"
    }
}
