/*
 * Tells Room how to build, open and check the version-1 schema, which holds the single save_record
 * table. Room calls createAllTables on a fresh database and onOpen each time the database opens,
 * which starts change tracking. onValidateSchema compares the live table with the expected column
 * set. dropAllTables and the pre- and post-migrate hooks serve upgrades. The identity hash written
 * during creation must match the constructor's identityHash.
 */
package status.savedb

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import free.video.downloader.converter.music.linkparse.whatsapp.entity.WaDatabase_Impl
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("UNCHECKED_CAST", "KotlinRedundantDiagnosticSuppress", "LocalVariableName", "ConvertObjectLiteralToLambda")
class WaDatabaseOpenDelegate(
    private val database: WaDatabase_Impl,
) : RoomOpenDelegate(
    version = 1,
    identityHash = "7adb93f97f009750aa0417c0f60d0f4e",
    legacyIdentityHash = "529af2774072d70138f1f62ac53f9d7f"
) {

    override fun createAllTables(db: SQLiteConnection) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `save_record` (`fileName` TEXT NOT NULL, `savedUri` TEXT NOT NULL, `waApp` TEXT NOT NULL, PRIMARY KEY(`fileName`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the schema identity hash under the fixed id 42 so that Room can later confirm the
        // file matches this schema. The value must equal the identityHash passed to the
        // constructor.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7adb93f97f009750aa0417c0f60d0f4e')")
    }

    /**
     * Drops only save_record; room_master_table stays in place.
     */
    override fun dropAllTables(db: SQLiteConnection) {
        db.execSQL("DROP TABLE IF EXISTS `save_record`")
    }

    override fun onCreate(db: SQLiteConnection) = Unit

    override fun onOpen(db: SQLiteConnection) {
        // RoomDatabase.internalInitInvalidationTracker is protected; this is the call it makes.
        @Suppress("INVISIBLE_REFERENCE") database.invalidationTracker.internalInit(db)
    }

    /**
     * Removes leftover full-text-search sync triggers before any migration runs.
     */
    override fun onPreMigrate(db: SQLiteConnection) {
        dropFtsSyncTriggers(db)
    }

    override fun onPostMigrate(db: SQLiteConnection) = Unit

    override fun onValidateSchema(db: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsSaveRecord: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        // The fourth argument is the primary-key position: 1 for fileName, 0 for non-key columns.
        // true marks NOT NULL.
        _columnsSaveRecord.put("fileName", TableInfo.Column("fileName", "TEXT", true, 1, null, 1))
        _columnsSaveRecord.put("savedUri", TableInfo.Column("savedUri", "TEXT", true, 0, null, 1))
        _columnsSaveRecord.put("waApp", TableInfo.Column("waApp", "TEXT", true, 0, null, 1))
        val _foreignKeysSaveRecord: MutableSet<TableInfo.ForeignKey> = LinkedHashSet<TableInfo.ForeignKey>()
        val _indicesSaveRecord: MutableSet<TableInfo.Index> = LinkedHashSet<TableInfo.Index>()
        val _infoSaveRecord: TableInfo = TableInfo(
            "save_record",
            _columnsSaveRecord,
            _foreignKeysSaveRecord,
            _indicesSaveRecord
        )
        // Reads the actual structure of save_record from the open connection.
        val _existingSaveRecord: TableInfo =
            TableInfo.read(db, "save_record")
        // Any difference in columns, types, nullability, key position, foreign keys or indices
        // fails validation. The message then shows both the expected and the found table.
        if (!_infoSaveRecord.equals(_existingSaveRecord)) {
            return RoomOpenDelegate.ValidationResult(false, "save_record(free.video.downloader.converter.music.linkparse.whatsapp.entity.StatusSaveRecord).\n" +
                " Expected:\n" + _infoSaveRecord + "\n" +
                " Found:\n" + _existingSaveRecord)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
