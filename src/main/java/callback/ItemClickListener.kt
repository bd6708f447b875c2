package callback

import free.video.downloader.converter.music.data.FavoriteBean

/**
 * Tap on a bookmark row; receives the bookmark bound to the row.
 */
fun interface ItemClickListener {
    fun onItemClick(favorite: FavoriteBean)
}
