/*
 * Concrete Room database for the single ad_rule_data table, keyed by rule name with storage URL
 * and version columns. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops,
 * opens and validates the schema, then hands it to the configured SQLite helper factory; Room
 * drives those callbacks when the database is opened. The invalidation tracker watches only
 * ad_rule_data, and clearAllTables empties it. ruleDao lazily creates one DAO per database object
 * and caches it in a volatile field.
 */
package com.synerix.android.adblock.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.AdRuleDao;
import dao.AdRuleDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdRuleDatabase_Impl extends AdRuleDatabase {

  /**
   * Cached DAO; volatile so that a DAO built under the lock in ruleDao is seen fully built by
   * threads that take the unlocked fast path.
   */
  public volatile AdRuleDao ruleDaoInstance;

  public static final int DATABASE_VERSION = 0;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // name is the primary key, so a second row with the same name conflicts rather than adding
        // a duplicate; all three columns reject NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ad_rule_data` (`name` TEXT NOT NULL, `storageUrl` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '012aa20adaa09fca165dea7f8cef6e62')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ad_rule_data`");
        // Registered RoomDatabase callbacks receive onDestructiveMigration only after the table
        // has been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The open database is stored and the invalidation tracker initialised before user
        // callbacks run, so a callback that queries sees a tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsAdRuleData = new HashMap<String, TableInfo.Column>(3);
        // The fourth argument is the primary-key position: 1 for name, 0 for the two non-key
        // columns.
        _columnsAdRuleData.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsAdRuleData.put("storageUrl", new TableInfo.Column("storageUrl", "TEXT", true, 0, null, 1));
        _columnsAdRuleData.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdRuleData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdRuleData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdRuleData = new TableInfo("ad_rule_data", _columnsAdRuleData, _foreignKeysAdRuleData, _indicesAdRuleData);
        final TableInfo _existingAdRuleData = TableInfo.read(db, "ad_rule_data");
        // Compares the expected layout with what TableInfo.read finds on disk; any difference in
        // columns, types, nullability or key gives an invalid result whose message shows both
        // layouts.
        if (!_infoAdRuleData.equals(_existingAdRuleData)) {
          return new RoomOpenHelper.ValidationResult(false, "ad_rule_data(com.synerix.android.adblock.data.AdRuleData).\n"
               + " Expected:\n" + _infoAdRuleData + "\n"
               + " Found:\n" + _existingAdRuleData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "012aa20adaa09fca165dea7f8cef6e62", "532a37f116c2f60257d93e7277dd689d");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Fails with IllegalArgumentException before any helper is built when the configuration has no
    // context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables, so observers are notified only for changes to
    // ad_rule_data.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ad_rule_data");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ad_rule_data`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if the delete throws: the transaction ends, a full WAL checkpoint moves pending
      // pages into the main file, and VACUUM, which SQLite forbids inside a transaction, runs only
      // when no outer transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @NonNull
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // AdRuleDao needs no type converters, so its list is empty.
    _typeConvertersMap.put(AdRuleDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so Room receives an empty list.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public AdRuleDao ruleDao() {
    // Double-checked locking: the unlocked read serves the cached DAO, and the second null check
    // under the lock stops two racing threads from each building an AdRuleDao_Impl.
    if (ruleDaoInstance != null) {
      return ruleDaoInstance;
    } else {
      synchronized(this) {
        if(ruleDaoInstance == null) {
          ruleDaoInstance = new AdRuleDao_Impl(this);
        }
        return ruleDaoInstance;
      }
    }
  }
}
