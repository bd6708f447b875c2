/*
 * The Room open delegate for schema version 3 of NovaDatabase_Impl, covering one entity table,
 * fav_web_site. createAllTables builds that table and room_master_table, then writes the first
 * hash given to the superclass into the master row. onOpen initialises the database's invalidation
 * tracker. onPreMigrate removes FTS sync triggers before migrations run. onValidateSchema compares
 * the expected fav_web_site layout with the layout actually read from the connection.
 */
package app.favorite

import androidx.sqlite.execSQL
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import free.video.downloader.converter.music.model.NovaDatabase_Impl

public class NovaDatabaseCallback(
    @JvmField public val database: NovaDatabase_Impl,
) : RoomOpenDelegate(3, "dd55eaab36d51bfc762b81f4d5c2cc1c", "294cf8008fb511c731f538668f108fc7") {
    public override fun createAllTables(connection: SQLiteConnection) {
        // id is the plain INTEGER primary key, and title and url are both NOT NULL, matching
        // FavoriteBean's three fields.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `fav_web_site` (`title` TEXT NOT NULL, `url` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the identity hash, and INSERT OR REPLACE overwrites any earlier value in
        // that row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd55eaab36d51bfc762b81f4d5c2cc1c')")
    }

    public override fun dropAllTables(connection: SQLiteConnection) {
        // Only fav_web_site is dropped; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `fav_web_site`")
    }

    public override fun onCreate(connection: SQLiteConnection) {
    }

    public override fun onOpen(connection: SQLiteConnection) {
        // The invalidation tracker is initialised on every open.
        // RoomDatabase.internalInitInvalidationTracker is protected; this is the call it makes.
        @Suppress("INVISIBLE_REFERENCE") database.invalidationTracker.internalInit(connection)
    }

    public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    public override fun onPostMigrate(connection: SQLiteConnection) {
    }

    public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsFavWebSite: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>().also {
            // A primary-key position of 0 marks title and url as non-key columns, while id below
            // has position 1.
            it.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
            it.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
            it.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        }
        val _foreignKeysFavWebSite: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFavWebSite: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFavWebSite: TableInfo = TableInfo("fav_web_site", _columnsFavWebSite, _foreignKeysFavWebSite, _indicesFavWebSite)
        val _existingFavWebSite: TableInfo = TableInfo.read(connection, "fav_web_site")
        // Any difference in columns, foreign keys or indices returns an invalid result whose
        // message prints the expected and found table info.
        if (!_infoFavWebSite.equals(_existingFavWebSite)) {
            return RoomOpenDelegate.ValidationResult(false, """
                    |fav_web_site(free.video.downloader.converter.music.data.FavoriteBean).
                    | Expected:
                    |""".trimMargin() + _infoFavWebSite + """
                    |
                    | Found:
                    |""".trimMargin() + _existingFavWebSite)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
