/*
 * Runs one of two inserts on the connection it is invoked with, selected by kind. Kind 0 inserts a
 * FavoriteBean through FavoriteDaoImpl's insert adapter. Any other kind inserts a SearchRecordBean
 * through SearchRecordDaoImpl's adapter.
 */
package app.favorite

import androidx.sqlite.SQLiteConnection
import app.db.history.SearchRecordBean
import app.db.history.SearchRecordDaoImpl
import free.video.downloader.converter.music.data.FavoriteBean

class FavoriteInsertAction(
    @JvmField val kind: Int,
    @JvmField val `this`: Any,
    @JvmField val entity: Any,
) : (Any?) -> Any? {
    /**
     * A mismatch between kind and the owner or entity types causes a ClassCastException.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                (`this` as FavoriteDaoImpl).insertAdapter.insert(input as SQLiteConnection, entity as FavoriteBean)
            }
            else -> {
                (`this` as SearchRecordDaoImpl).__insertAdapterOfSearchRecordBean.insert(input as SQLiteConnection, entity as SearchRecordBean)
            }
        }
    }
}
