/*
 * Supplies Room with the concrete parts of MediaInfoDatabase: the open delegate, change tracking
 * for media_info, table clearing and the two automatic migrations. The DAO is built lazily, once
 * per database object, and shared by all callers.
 */
package com.synerix.android.downloader.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.db.migration.MediaInfoOpenDelegate
import app.download.db.MediaInfoDao
import app.download.db.MediaInfoDao2
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "PrivatePropertyName")
internal class MediaInfoDatabase_Impl : MediaInfoDatabase() {
  /**
   * The DAO is built on the first getMediaInfoDao call. The default lazy mode is synchronized, so
   * concurrent first calls still get one instance.
   */
  private val mediaInfoDaoLazy: Lazy<MediaInfoDao> = lazy {
    MediaInfoDao2(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = MediaInfoOpenDelegate(this)
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only media_info is observed. There are no shadow tables or views, so both maps stay empty.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "media_info")
  }

  public override fun clearAllTables() {
    // Passing false skips switching foreign-key checks off and on around the delete, since
    // media_info declares no foreign keys.
    super.performClear(false, "media_info")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // MediaInfoDao is listed with no converters, so Room requires none to be supplied at build
    // time.
    _typeConvertersMap.put(MediaInfoDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Returns the 15→16 and 24→25 steps, which fill the gaps in the builder's manual list. No
       * spec classes are needed because each migration builds its own empty spec.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(Migration15To16())
    _autoMigrations.add(Migration24To25())
    return _autoMigrations
  }

  public override fun getMediaInfoDao(): MediaInfoDao = mediaInfoDaoLazy.value
}
