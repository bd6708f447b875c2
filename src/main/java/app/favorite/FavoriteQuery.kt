/*
 * A read block that FavoriteDaoImpl.getAll hands to performBlocking; the invoke argument must be
 * an SQLiteConnection. The when has only an else branch, so kind never changes the result. It
 * resolves the column positions by name once, then steps through the rows, building one
 * FavoriteBean per row from title, url and id.
 */
package app.favorite

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import free.video.downloader.converter.music.data.FavoriteBean

/**
 * Reads every fav_web_site row into a FavoriteBean list, and an empty table gives an empty
 * list.
 */
class FavoriteQuery(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            else -> {
                val c = input as SQLiteConnection
                val _stmt = c.prepare("SELECT * from fav_web_site")
                try {
                    // A missing column throws here, before any row is read, and the finally block
                    // still closes the statement.
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _result = mutableListOf<FavoriteBean>()
                    // step returns false when no rows remain, so an empty table skips the loop
                    // entirely.
                    while (_stmt.step()) {
                        val _item: FavoriteBean
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpUrl: String
                        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        _item = FavoriteBean(_tmpTitle,_tmpUrl,_tmpId)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    // Closing in finally releases the prepared statement whether the loop
                    // completes or a read throws.
                    _stmt.close()
                }
            }
        }
    }
}
