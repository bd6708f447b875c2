/*
 * A Room DAO for the fav_web_site table on one RoomDatabase. Its init builds three statement
 * adapters: insert-or-replace, update by id, and delete by id. Each write runs its adapter through
 * performBlocking as a non-read-only transaction. Insert and update use action objects with kind
 * 0, which select this DAO's adapters. getAll runs FavoriteQuery with the read-only flag set and
 * no transaction.
 */
package app.favorite

import androidx.sqlite.SQLiteConnection
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import free.video.downloader.converter.music.data.FavoriteBean

@Suppress("CAST_NEVER_SUCCEEDS", "NAME_SHADOWING", "UNCHECKED_CAST", "RedundantNullableReturnType", "PropertyName")
public class FavoriteDaoImpl(
    @JvmField public val __db: RoomDatabase,
) : FavoriteDao {
    @JvmField
    public val insertAdapter: EntityInsertAdapter<FavoriteBean>
    @JvmField
    public val __updateAdapterOfFavoriteBean: EntityDeleteOrUpdateAdapter<FavoriteBean>
    @JvmField
    public val __deleteAdapterOfFavoriteBean: EntityDeleteOrUpdateAdapter<FavoriteBean>
    init {
        this.insertAdapter = object : EntityInsertAdapter<FavoriteBean>() {
            // OR REPLACE means an insert whose id already exists overwrites that row instead of
            // failing.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `fav_web_site` (`title`,`url`,`id`) VALUES (?,?,?)"
            override fun bind(statement: SQLiteStatement, entity: FavoriteBean)  {
                statement.bindText(1, entity.title)
                statement.bindText(2, entity.url)
                statement.bindLong(3, entity.id)
            }
        }
        this.__updateAdapterOfFavoriteBean = object : EntityDeleteOrUpdateAdapter<FavoriteBean>() {
            // The id is bound twice: position 3 sets the new value and position 4 selects the row.
            // ABORT makes a constraint conflict fail the statement.
            override fun createQuery(): String = "UPDATE OR ABORT `fav_web_site` SET `title` = ?,`url` = ?,`id` = ? WHERE `id` = ?"
            override fun bind(statement: SQLiteStatement, entity: FavoriteBean)  {
                statement.bindText(1, entity.title)
                statement.bindText(2, entity.url)
                statement.bindLong(3, entity.id)
                statement.bindLong(4, entity.id)
            }
        }
        this.__deleteAdapterOfFavoriteBean = object : EntityDeleteOrUpdateAdapter<FavoriteBean>() {
            override fun createQuery(): String = "DELETE FROM `fav_web_site` WHERE `id` = ?"
            override fun bind(statement: SQLiteStatement, entity: FavoriteBean)  {
                // Only the id is bound, so the title and url of the passed bean do not affect
                // which row is deleted.
                statement.bindLong(1, entity.id)
            }
        }
    }

    public override fun insert(favoriteBean: FavoriteBean) {
        val _action = FavoriteInsertAction(0,this,favoriteBean)
        performBlocking(__db, false, true, _action)
    }

    public override fun update(favoriteBean: FavoriteBean) {
        // FavoriteDeleteAction with kind 0 calls __updateAdapterOfFavoriteBean, so this performs
        // an update by id.
        val _action = FavoriteDeleteAction(0,this,favoriteBean)
        performBlocking(__db, false, true, _action)
    }

    override fun delete(favoriteBean: FavoriteBean) {
        // Deletion applies the delete adapter directly, not through FavoriteDeleteAction.
        val _action = { it: SQLiteConnection -> __deleteAdapterOfFavoriteBean.handle(it, favoriteBean) }
        performBlocking(__db, false, true, _action)
    }

    override fun getAll(): List<FavoriteBean> {
        // The read-only block returns a List<FavoriteBean>, and this cast restores that type from
        // performBlocking's untyped result.
        return performBlocking(
            __db, true, false, FavoriteQuery(0)
        ) as List<FavoriteBean>
    }
}
