/*
 * Models a story pin by id and type, with deleted and product-pin flags, its pages and a page
 * count. last_edited and mentioned_users are typed Any, so their contents have no shape checked at
 * compile time.
 */
package free.video.downloader.converter.music.linkparse.server.bean

import androidx.annotation.Keep

@Keep
data class StoryPinData(
    val has_product_pins: Boolean,
    val id: String,
    val is_deleted: Boolean,
    val last_edited: Any,
    val mentioned_users: List<Any>,
    val page_count: Int,
    val pages: List<Page>,
    val type: String
)
