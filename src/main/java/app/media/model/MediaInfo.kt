/*
 * Holds a media item's metadata and carries it between components as a Parcelable. Identity rests
 * on mediaKey alone, so equals and hashCode ignore every other field. writeToParcel and
 * CREATOR.createFromParcel must write and read the same fields in the same order, and that order
 * differs from the declaration order.
 */
package app.media.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class MediaInfo() : Parcelable {

    var contentUri: Uri? = null

    var mediaKey: String? = null

    var isPlayable: Boolean = false

    var title: String? = ""

    var mimeType: String? = null

    var sizeBytes: Long = -1L

    var sampleRate: Int = 0

    var bitrate: Int = 0

    var channelCount: Int = 0

    var durationMs: Long = -1L

    var artist: String? = null

    var album: String? = null

    var folder: String? = null

    var path: String? = null

    var isExplicit: Boolean = false

    var trackNumber: Int = 0

    var genre: String? = null

    var artworkUri: Uri? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class test means a subclass instance never equals a MediaInfo, and two items
        // with null keys are equal.
        if (javaClass != other?.javaClass) return false
        other as MediaInfo
        return mediaKey == other.mediaKey
    }

    override fun hashCode(): Int {
        // Matches equals: the key's hash, or 0 when the key is null.
        return mediaKey?.hashCode() ?: 0
    }

    /**
     * Any field added here needs a matching read at the same position in createFromParcel, or
     * every later field is read out of place.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans travel as one byte, 1 or 0, and any nonzero byte reads back as true.
        fun Boolean.toByte(): Byte = if (this) 1 else 0
        dest.writeParcelable(contentUri, flags)
        dest.writeString(mediaKey)
        dest.writeByte(isPlayable.toByte())
        dest.writeString(title)
        dest.writeInt(bitrate)
        dest.writeInt(sampleRate)
        dest.writeInt(channelCount)
        dest.writeString(artist)
        dest.writeString(album)
        dest.writeByte(isExplicit.toByte())
        dest.writeParcelable(artworkUri, flags)
        dest.writeString(mimeType)
        dest.writeInt(trackNumber)
        dest.writeLong(durationMs)
        dest.writeString(genre)
        dest.writeString(folder)
        dest.writeString(path)
        dest.writeLong(sizeBytes)
    }

    companion object CREATOR : Parcelable.Creator<MediaInfo> {
        override fun createFromParcel(parcel: Parcel): MediaInfo? {
            return MediaInfo().apply {
                contentUri = parcel.readParcelable(Uri::class.java.classLoader)
                mediaKey = parcel.readString()
                isPlayable = parcel.readByte() != 0.toByte()
                title = parcel.readString()
                bitrate = parcel.readInt()
                sampleRate = parcel.readInt()
                channelCount = parcel.readInt()
                artist = parcel.readString()
                album = parcel.readString()
                isExplicit = parcel.readByte() != 0.toByte()
                artworkUri = parcel.readParcelable(Uri::class.java.classLoader)
                mimeType = parcel.readString()
                trackNumber = parcel.readInt()
                durationMs = parcel.readLong()
                // A null genre comes back as an empty string, so after a round trip genre is never
                // null.
                genre = parcel.readString() ?: ""
                folder = parcel.readString()
                path = parcel.readString()
                sizeBytes = parcel.readLong()
            }
        }

        override fun newArray(size: Int): Array<MediaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
