package app.db.migration

import androidx.room.RoomOpenDelegate
import com.synerix.android.downloader.db.MediaInfoDatabase_Impl
import schema.SchemaCleaner
import androidx.room.util.TableInfo
import sqlite.execSQL
import storage.sql.SqlConnection

/**
 * 数据库表的初始化创建以及版本变化的回调，一般不需要手动处理
 *
 * 对于表结构的变化，使用[Migration]类去定义新版本与旧版本之间的逻辑
 */
internal class MediaInfoOpenDelegate(
    private val database: MediaInfoDatabase_Impl,
) : RoomOpenDelegate(25, "bdef3b12d27929ec7de5328a6fd19c59", "7c9e2a15a7e7847b60fa33fc7019ff3f") {

    /**
     * IF NOT EXISTS lets this run on a file where the tables already exist without failing.
     */
    override fun createAllTables(connection: SqlConnection) {
        // Column names, types and NOT NULL flags here must agree with onValidateSchema, or opening
        // the database fails validation.
        execSQL("CREATE TABLE IF NOT EXISTS `media_info` (`taskId` INTEGER NOT NULL, `sourceUrl` TEXT NOT NULL, `downloadStartTime` INTEGER NOT NULL, `localUri` TEXT, `visited` INTEGER NOT NULL, `name` TEXT NOT NULL, `duration` REAL NOT NULL, `thumbnailUrl` TEXT, `fromUrl` TEXT, `totalSize` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `isImg` INTEGER NOT NULL, `isAudioTag` INTEGER NOT NULL, `headerReferer` TEXT, `headerUserAgent` TEXT, `headerMap` TEXT, `dataSource` TEXT, `mimeType` TEXT, `parentTaskId` INTEGER NOT NULL, `mediaUri` TEXT, `downloadCompleteCount` INTEGER NOT NULL, `resumeTime` INTEGER NOT NULL, `targetSavePath` TEXT, `fileType` INTEGER NOT NULL, `fromChannel` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `isM3u8` INTEGER NOT NULL, `extractorSource` TEXT, `isSourceUrlRefreshed` INTEGER NOT NULL, `quality` TEXT, `isDash` INTEGER NOT NULL, `audioUri` TEXT, `isCached` INTEGER NOT NULL, `socialMediaProfileUrl` TEXT, `socialMediaAvatarUrl` TEXT, PRIMARY KEY(`taskId`))", connection)
        execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", connection)
        // INSERT OR REPLACE on a fixed id keeps exactly one hash row. This hash must equal the
        // first hash passed to the constructor.
        execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bdef3b12d27929ec7de5328a6fd19c59')", connection)
    }

    /**
     * Only media_info is dropped; room_master_table is left in place.
     */
    override fun dropAllTables(connection: SqlConnection) {
        execSQL("DROP TABLE IF EXISTS `media_info`", connection)
    }

    override fun onCreate(connection: SqlConnection) {
        //表创建时的回调
    }

    /**
     * The invalidation tracker is set up on every open, so observers see changes to media_info.
     */
    override fun onOpen(connection: SqlConnection) {
        //数据库打开
        database.internalInitInvalidationTracker(connection)
    }

    /**
     * Runs before any migration step, so the FTS sync triggers are gone before the ALTER TABLE
     * statements run.
     */
    override fun onPreMigrate(connection: SqlConnection) {
        SchemaCleaner.dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SqlConnection) {
        //数据库升级后的回调
    }

    /**
     * Rebuilds the expected media_info layout and compares it with what is on disk. Any extra,
     * missing or differently typed column makes the check fail.
     */
    override fun onValidateSchema(connection: SqlConnection): RoomOpenDelegate.ValidationResult {
        val _columnsMediaInfo: MutableMap<String, TableInfo.ColumnInfo> = LinkedHashMap()
        // The first argument is 1 only for taskId, the single primary key column. The fifth is
        // true exactly for the NOT NULL columns in createAllTables.
        _columnsMediaInfo.put(
            "taskId",
            TableInfo.ColumnInfo(1, "taskId", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "sourceUrl",
            TableInfo.ColumnInfo(0, "sourceUrl", "TEXT", null, true, 1)
        )
        _columnsMediaInfo.put(
            "downloadStartTime",
            TableInfo.ColumnInfo(0, "downloadStartTime", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "localUri",
            TableInfo.ColumnInfo(0, "localUri", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "visited",
            TableInfo.ColumnInfo(0, "visited", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "name",
            TableInfo.ColumnInfo(0, "name", "TEXT", null, true, 1)
        )
        _columnsMediaInfo.put(
            "duration",
            TableInfo.ColumnInfo(0, "duration", "REAL", null, true, 1)
        )
        _columnsMediaInfo.put(
            "thumbnailUrl",
            TableInfo.ColumnInfo(0, "thumbnailUrl", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "fromUrl",
            TableInfo.ColumnInfo(0, "fromUrl", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "totalSize",
            TableInfo.ColumnInfo(0, "totalSize", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "isGroup",
            TableInfo.ColumnInfo(0, "isGroup", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "isImg",
            TableInfo.ColumnInfo(0, "isImg", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "isAudioTag",
            TableInfo.ColumnInfo(0, "isAudioTag", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "headerReferer",
            TableInfo.ColumnInfo(0, "headerReferer", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "headerUserAgent",
            TableInfo.ColumnInfo(0, "headerUserAgent", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "headerMap",
            TableInfo.ColumnInfo(0, "headerMap", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "dataSource",
            TableInfo.ColumnInfo(0, "dataSource", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "mimeType",
            TableInfo.ColumnInfo(0, "mimeType", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "parentTaskId",
            TableInfo.ColumnInfo(0, "parentTaskId", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "mediaUri",
            TableInfo.ColumnInfo(0, "mediaUri", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "downloadCompleteCount",
            TableInfo.ColumnInfo(0, "downloadCompleteCount", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "resumeTime",
            TableInfo.ColumnInfo(0, "resumeTime", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "targetSavePath",
            TableInfo.ColumnInfo(0, "targetSavePath", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "fileType",
            TableInfo.ColumnInfo(0, "fileType", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "fromChannel",
            TableInfo.ColumnInfo(0, "fromChannel", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "width",
            TableInfo.ColumnInfo(0, "width", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "height",
            TableInfo.ColumnInfo(0, "height", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "isM3u8",
            TableInfo.ColumnInfo(0, "isM3u8", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "extractorSource",
            TableInfo.ColumnInfo(0, "extractorSource", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "isSourceUrlRefreshed",
            TableInfo.ColumnInfo(0, "isSourceUrlRefreshed", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "quality",
            TableInfo.ColumnInfo(0, "quality", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "isDash",
            TableInfo.ColumnInfo(0, "isDash", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "audioUri",
            TableInfo.ColumnInfo(0, "audioUri", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "isCached",
            TableInfo.ColumnInfo(0, "isCached", "INTEGER", null, true, 1)
        )
        _columnsMediaInfo.put(
            "socialMediaProfileUrl",
            TableInfo.ColumnInfo(0, "socialMediaProfileUrl", "TEXT", null, false, 1)
        )
        _columnsMediaInfo.put(
            "socialMediaAvatarUrl",
            TableInfo.ColumnInfo(0, "socialMediaAvatarUrl", "TEXT", null, false, 1)
        )
        // Both sets stay empty, so the table on disk must have no foreign keys and no indices.
        val _foreignKeysMediaInfo: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesMediaInfo: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoMediaInfo = TableInfo(
            "media_info",
            _columnsMediaInfo,
            _foreignKeysMediaInfo,
            _indicesMediaInfo
        )
        // Reads the live table layout from the open connection.
        val _existingMediaInfo = TableInfo.TableInfoReader.read("media_info", connection)
        // On a mismatch the message lists the expected and found layouts, and the open fails.
        if (!_infoMediaInfo.equals(_existingMediaInfo)) {
            return RoomOpenDelegate.ValidationResult(
                false,
                "media_info(com.synerix.android.downloader.db.task.MediaInfo).\n" + " Expected:\n" + _infoMediaInfo + "\n" + " Found:\n" + _existingMediaInfo
            )
        }
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
