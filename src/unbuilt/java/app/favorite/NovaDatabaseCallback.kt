package app.favorite

import Fc.I_2
import androidx.room.RoomOpenDelegate
import free.video.downloader.converter.music.model.NovaDatabase_Impl

public class NovaDatabaseCallback(
    @JvmField public val database: NovaDatabase_Impl,
) : RoomOpenDelegate(3, "dd55eaab36d51bfc762b81f4d5c2cc1c", "29330b0469487a95b4f5b1b92aad201c") {
    public override fun createAllTables(connection: Z1.a_2) {
        I_2.b("CREATE TABLE IF NOT EXISTS `fav_web_site` (`title` TEXT NOT NULL, `url` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))",connection)
        I_2.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",connection)
        // Row 42 holds the identity hash. Keep this value equal to the constructor's first hash.
        I_2.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd55eaab36d51bfc762b81f4d5c2cc1c')",connection)
    }

    public override fun dropAllTables(connection: Z1.a_2) {
        // Only fav_web_site is dropped. room_master_table is left in place.
        I_2.b("DROP TABLE IF EXISTS `fav_web_site`",connection)
    }

    public override fun onCreate(connection: Z1.a_2) {
    }

    public override fun onOpen(connection: Z1.a_2) {
        // The invalidation tracker is initialised on every open.
        database.internalInitInvalidationTracker(connection)
    }

    public override fun onPreMigrate(connection: Z1.a_2) {
        W1.b_2.b(connection)
    }

    public override fun onPostMigrate(connection: Z1.a_2) {
    }

    public override fun onValidateSchema(connection: Z1.a_2): RoomOpenDelegate.ValidationResult {
        // id is primary-key position 1 and the other columns are 0. All three columns are NOT
        // NULL, and none has a default.
        val _columnsFavWebSite: MutableMap<String, W1.k_2.a_2> = mutableMapOf<String, W1.k_2.a_2>().also {
            it.put("title", W1.k_2.a_2(0, "title", "TEXT", null, true, 1))
            it.put("url", W1.k_2.a_2(0, "url", "TEXT", null, true, 1))
            it.put("id", W1.k_2.a_2(1, "id", "INTEGER", null, true, 1))
        }
        val _foreignKeysFavWebSite = LinkedHashSet<Nothing>()
        val _indicesFavWebSite = LinkedHashSet<Nothing>()
        val _infoFavWebSite: W1.k_2 = W1.k_2("fav_web_site", _columnsFavWebSite, _foreignKeysFavWebSite, _indicesFavWebSite)
        val _existingFavWebSite: W1.k_2 = W1.k_2.b_2.a("fav_web_site", connection)
        // Any difference, including an extra column or index, fails validation. The message lists
        // both the expected and the found schema.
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
