/*
 * Room implementation of NovaDatabase that supplies its DAO, its open delegate and change tracking
 * for the single table fav_web_site. Room calls these overrides while building and opening the
 * database, and the DAO is then handed out through getFavoriteSiteDao.
 */
package free.video.downloader.converter.music.model

import app.favorite.FavoriteDao
import app.favorite.FavoriteDaoImpl
import app.favorite.NovaDatabaseCallback

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import kotlin.reflect.KClass

@Suppress("DEPRECATION")
public class NovaDatabase_Impl : NovaDatabase() {
  /**
   * Built on first access, bound to this database, and shared by every later call.
   */
  private val _favoriteSiteDao: Lazy<FavoriteDao> = lazy {
    FavoriteDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = NovaDatabaseCallback(this)
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // There are no shadow tables or views, so both maps stay empty.
    val _shadowTablesMap: HashMap<String, String> = LinkedHashMap()
    val _viewTables: HashMap<String, Set<String>> = LinkedHashMap()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables,
        "fav_web_site")
  }

  public override fun clearAllTables() {
    // The false argument tells Room that no foreign keys need handling while the table is cleared.
    performClear(false, "fav_web_site")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: HashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap<KClass<*>,
        List<KClass<*>>>()
    _typeConvertersMap.put(FavoriteDao::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto migrations are declared, so upgrades rely on the manual migrations added in
   * DatabaseProvider.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<KClass<out AutoMigrationSpec>> = LinkedHashSet<KClass<out
        AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getFavoriteSiteDao(): FavoriteDao = _favoriteSiteDao.value
}
