package status.savedb

import androidx.room.RoomOpenDelegate
import dbutil.DbUtils
import dbutil.TableSchema
import free.video.downloader.converter.music.linkparse.whatsapp.entity.WaDatabase_Impl
import sqlite.SqlExecutor
import storage.sql.SqlConnection

/**
 * identityHash must equal the hash that createAllTables writes into room_master_table.
 */
@Suppress("UNCHECKED_CAST", "KotlinRedundantDiagnosticSuppress", "LocalVariableName", "ConvertObjectLiteralToLambda")
class WaDatabaseOpenDelegate(
    private val database: WaDatabase_Impl,
) : RoomOpenDelegate(
    version = 1,
    identityHash = "7adb93f97f009750aa0417c0f60d0f4e",
    legacyIdentityHash = "529af2774072d70138f1f62ac53f9d7f"
) {

    override fun createAllTables(db: SqlConnection) {
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `save_record` (`fileName` TEXT NOT NULL, `savedUri` TEXT NOT NULL, `waApp` TEXT NOT NULL, PRIMARY KEY(`fileName`))", db)
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", db)
        // Fixed id 42 with INSERT OR REPLACE keeps a single identity row, even when this runs
        // again.
        SqlExecutor.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7adb93f97f009750aa0417c0f60d0f4e')", db)
    }

    override fun dropAllTables(db: SqlConnection) {
        // Only save_record is dropped. room_master_table stays.
        SqlExecutor.execute("DROP TABLE IF EXISTS `save_record`", db)
    }

    override fun onCreate(db: SqlConnection) = Unit

    override fun onOpen(db: SqlConnection) {
        database.internalInitInvalidationTracker(db)
    }

    override fun onPreMigrate(db: SqlConnection) {
        DbUtils.preMigrate(db)
    }

    override fun onPostMigrate(db: SqlConnection) = Unit

    override fun onValidateSchema(db: SqlConnection): RoomOpenDelegate.ValidationResult {
        val _columnsSaveRecord: MutableMap<String, TableSchema.ColumnInfo> = LinkedHashMap<String, TableSchema.ColumnInfo>()
        // The first argument is the primary-key position: 1 for fileName, 0 for non-key columns.
        // true marks NOT NULL.
        _columnsSaveRecord.put("fileName", TableSchema.ColumnInfo(1, "fileName", "TEXT", null, true, 1))
        _columnsSaveRecord.put("savedUri", TableSchema.ColumnInfo(0, "savedUri", "TEXT", null, true, 1))
        _columnsSaveRecord.put("waApp", TableSchema.ColumnInfo(0, "waApp", "TEXT", null, true, 1))
        val _foreignKeysSaveRecord: MutableSet<TableSchema.ForeignKey> = LinkedHashSet<TableSchema.ForeignKey>()
        val _indicesSaveRecord: MutableSet<TableSchema.Index> = LinkedHashSet<TableSchema.Index>()
        val _infoSaveRecord: TableSchema = TableSchema(
            "save_record",
            _columnsSaveRecord,
            _foreignKeysSaveRecord,
            _indicesSaveRecord
        )
        val _existingSaveRecord: TableSchema =
            TableSchema.SchemaReader.read("save_record", db)
        // Any difference in columns, foreign keys or indices fails validation. The message carries
        // both the expected and the found schema.
        if (!_infoSaveRecord.equals(_existingSaveRecord)) {
            return RoomOpenDelegate.ValidationResult(false, "save_record(free.video.downloader.converter.music.linkparse.whatsapp.entity.StatusSaveRecord).\n" +
                " Expected:\n" + _infoSaveRecord + "\n" +
                " Found:\n" + _existingSaveRecord)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
