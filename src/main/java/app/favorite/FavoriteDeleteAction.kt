/*
 * Runs one of two writes on the connection it is invoked with, selected by kind. Kind 0 updates a
 * FavoriteBean through FavoriteDaoImpl's update adapter. Any other kind inserts a WebHistoryBean
 * through WebHistoryDaoImpl's insertion adapter.
 */
package app.favorite

import androidx.sqlite.SQLiteConnection
import app.db.history.WebHistoryBean
import app.db.history.WebHistoryDaoImpl
import free.video.downloader.converter.music.data.FavoriteBean

class FavoriteDeleteAction(
    @JvmField val kind: Int,
    @JvmField val `this`: Any,
    @JvmField val entity: Any,
) : (Any?) -> Any? {
    /**
     * `this` and entity must match the kind, or the casts throw ClassCastException inside the
     * running transaction.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                (`this` as FavoriteDaoImpl).__updateAdapterOfFavoriteBean.handle(input as SQLiteConnection, entity as FavoriteBean)
            }
            else -> {
                (`this` as WebHistoryDaoImpl).insertionAdapter.insert(input as SQLiteConnection, entity as WebHistoryBean)
            }
        }
    }
}
