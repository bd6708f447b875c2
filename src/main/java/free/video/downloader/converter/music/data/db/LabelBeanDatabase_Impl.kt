/*
 * Supplies the concrete LabelBeanDatabase that Room instantiates, which creates and checks the
 * label_bean schema, tracks table changes and hands out the DAO. On a new database file, the
 * delegate from createOpenDelegate creates the tables. On open, onValidateSchema compares the
 * expected column layout with what read finds on disk and fails with both descriptions when they
 * differ. onOpen also starts the invalidation tracker, which watches label_bean so observers learn
 * of writes. labelBeanDao hands out one lazily created LabelBeanDao_Impl per database object, and
 * that DAO runs all its queries against this database.
 */
package free.video.downloader.converter.music.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class LabelBeanDatabase_Impl : LabelBeanDatabase() {
  /**
   * lazy builds the DAO on the first request and then reuses it, so every caller of labelBeanDao
   * shares the same adapters.
   */
  private val _labelBeanDao: Lazy<LabelBeanDao> = lazy {
    LabelBeanDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "9404cd21f7bccff999b7585525a2b048", "0851071da255dc9bd53f9982cedfde37") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The column types and NOT NULL flags here must agree with onValidateSchema and with the
        // DAO's bindings; id is the TEXT primary key that delete and update match on.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `label_bean` (`id` TEXT NOT NULL, `iconUrl` TEXT, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `selected` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `operateTime` INTEGER NOT NULL, `crateLabelId` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Records the schema identity string in room_master_table, and REPLACE keeps a single row
        // under the fixed id.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9404cd21f7bccff999b7585525a2b048')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `label_bean`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsLabelBean: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, SQL type, not-null flag, primary key position and default value;
        // only id has position 1, matching PRIMARY KEY(id).
        _columnsLabelBean.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabelBean.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabelBean.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabelBean.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabelBean.put("selected", TableInfo.Column("selected", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLabelBean.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLabelBean.put("operateTime", TableInfo.Column("operateTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLabelBean.put("crateLabelId", TableInfo.Column("crateLabelId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLabelBean: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLabelBean: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLabelBean: TableInfo = TableInfo("label_bean", _columnsLabelBean,
            _foreignKeysLabelBean, _indicesLabelBean)
        val _existingLabelBean: TableInfo = read(connection, "label_bean")
        // Any difference in columns, types, nullability, keys or indices yields an invalid result
        // whose message shows both tables; for example, iconUrl found NOT NULL on disk would count
        // as a difference.
        if (!_infoLabelBean.equals(_existingLabelBean)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |label_bean(free.video.downloader.converter.music.data.LabelData).
              | Expected:
              |""".trimMargin() + _infoLabelBean + """
              |
              | Found:
              |""".trimMargin() + _existingLabelBean)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The shadow table and view maps are empty, so only label_bean itself is observed for changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "label_bean")
  }

  public override fun clearAllTables() {
    // Deletes every row of label_bean, with false stating that no foreign keys need handling.
    performClear(false, "label_bean")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(LabelBeanDao::class,
        LabelBeanDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so this set and the migration list below both come back
   * empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun labelBeanDao(): LabelBeanDao = _labelBeanDao.value
}
