/*
 * Groups a list of media entries, which may hold nulls, under one type, id and thumbnail link.
 */
package app.media.fb

data class MediaSet(
    val type: MediaType,
    @JvmField var id: String?,
    var thumbnailUrl: String?,
    var mediaList: List<MediaData?>?,
) {
    override fun toString(): String {
        return "MediaSet(\n" +
                "type=$type, " +
                "id=$id, " +
                "thumbnailUrl=$thumbnailUrl, " +
                "\nmediaList=$mediaList)" +
                "\n"
    }
}
