/*
 * Room DAO contract for FavoriteBean rows: read all of them, and insert, update or delete one.
 */
package app.favorite

import free.video.downloader.converter.music.data.FavoriteBean

abstract interface FavoriteDao {
    abstract fun getAll(): List<FavoriteBean>

    abstract fun insert(favoriteBean: FavoriteBean)

    abstract fun update(favoriteBean: FavoriteBean)

    abstract fun delete(favoriteBean: FavoriteBean)
}
