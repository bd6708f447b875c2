/*
 * Supplies the schema Room uses to open the media_info database: the create statements, version 25
 * with its identity hash, hooks around opening and migration, and an expected table for the schema
 * check. For a new database Room calls createAllTables. When upgrading, Room runs onPreMigrate,
 * the registered Migration steps, onValidateSchema and onPostMigrate in that order, and onOpen
 * follows in both cases. The columns in createAllTables and the map in onValidateSchema must stay
 * in step. Every migration must leave an old table in that same shape, or validation rejects it.
 */
package app.db.migration

import androidx.room.RoomOpenDelegate
import com.synerix.android.downloader.db.MediaInfoDatabase_Impl
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * 数据库表的初始化创建以及版本变化的回调，一般不需要手动处理
 *
 * 对于表结构的变化，使用[Migration]类去定义新版本与旧版本之间的逻辑
 */
internal class MediaInfoOpenDelegate(
    private val database: MediaInfoDatabase_Impl,
) : RoomOpenDelegate(25, "bdef3b12d27929ec7de5328a6fd19c59", "7ce59c72a66c11a4dcad267ec853f592") {

    override fun createAllTables(connection: SQLiteConnection) {
        // Builds the current shape of media_info in one step, so a fresh install skips every
        // Migration. taskId alone is the primary key, and each NOT NULL column here must be marked
        // true in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `media_info` (`taskId` INTEGER NOT NULL, `sourceUrl` TEXT NOT NULL, `downloadStartTime` INTEGER NOT NULL, `localUri` TEXT, `visited` INTEGER NOT NULL, `name` TEXT NOT NULL, `duration` REAL NOT NULL, `thumbnailUrl` TEXT, `fromUrl` TEXT, `totalSize` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `isImg` INTEGER NOT NULL, `isAudioTag` INTEGER NOT NULL, `headerReferer` TEXT, `headerUserAgent` TEXT, `headerMap` TEXT, `dataSource` TEXT, `mimeType` TEXT, `parentTaskId` INTEGER NOT NULL, `mediaUri` TEXT, `downloadCompleteCount` INTEGER NOT NULL, `resumeTime` INTEGER NOT NULL, `targetSavePath` TEXT, `fileType` INTEGER NOT NULL, `fromChannel` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `isM3u8` INTEGER NOT NULL, `extractorSource` TEXT, `isSourceUrlRefreshed` INTEGER NOT NULL, `quality` TEXT, `isDash` INTEGER NOT NULL, `audioUri` TEXT, `isCached` INTEGER NOT NULL, `socialMediaProfileUrl` TEXT, `socialMediaAvatarUrl` TEXT, PRIMARY KEY(`taskId`))")
        // Room keeps the schema identity in a single row with id 42. On later opens it compares
        // that stored hash with the first hash given to the constructor, so the two must change
        // together.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bdef3b12d27929ec7de5328a6fd19c59')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only media_info. Room calls this for a destructive migration, and createAllTables
        // then rebuilds the table and rewrites the master row.
        connection.execSQL("DROP TABLE IF EXISTS `media_info`")
    }

    /**
     * No extra setup follows creation, because createAllTables has already built everything.
     */
    override fun onCreate(connection: SQLiteConnection) {
        //表创建时的回调
    }

    /**
     * Runs on every open, whether the database is fresh or migrated. Without the tracker init,
     * Room observers of media_info are not told about writes.
     */
    override fun onOpen(connection: SQLiteConnection) {
        //数据库打开
        // RoomDatabase.internalInitInvalidationTracker is protected; this is the call it makes.
        @Suppress("INVISIBLE_REFERENCE") database.invalidationTracker.internalInit(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Before the Migration steps alter any table, this clears the FTS sync triggers Room
        // installed. media_info itself declares no FTS table.
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
        //数据库升级后的回调
    }

    /**
     * Builds the expected media_info table and compares it with the live one. Room treats a false
     * result as a failed migration and reports its message, which prints both shapes.
     */
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // LinkedHashMap keeps insertion order, which only affects how Expected is printed, since
        // Map equality ignores order. In each Column the null means no default is declared, and
        // the final 1 marks the column as coming from the entity.
        val _columnsMediaInfo: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The fourth argument is 1 only for taskId, the single primary key column. The third is
        // true exactly for the NOT NULL columns in createAllTables.
        _columnsMediaInfo.put(
            "taskId",
            TableInfo.Column("taskId", "INTEGER", true, 1, null, 1)
        )
        _columnsMediaInfo.put(
            "sourceUrl",
            TableInfo.Column("sourceUrl", "TEXT", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "downloadStartTime",
            TableInfo.Column("downloadStartTime", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "localUri",
            TableInfo.Column("localUri", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "visited",
            TableInfo.Column("visited", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "name",
            TableInfo.Column("name", "TEXT", true, 0, null, 1)
        )
        // Types are compared by SQLite affinity, so duration must keep a floating-point type such
        // as REAL.
        _columnsMediaInfo.put(
            "duration",
            TableInfo.Column("duration", "REAL", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "thumbnailUrl",
            TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "fromUrl",
            TableInfo.Column("fromUrl", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "totalSize",
            TableInfo.Column("totalSize", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "isGroup",
            TableInfo.Column("isGroup", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "isImg",
            TableInfo.Column("isImg", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "isAudioTag",
            TableInfo.Column("isAudioTag", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "headerReferer",
            TableInfo.Column("headerReferer", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "headerUserAgent",
            TableInfo.Column("headerUserAgent", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "headerMap",
            TableInfo.Column("headerMap", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "dataSource",
            TableInfo.Column("dataSource", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "mimeType",
            TableInfo.Column("mimeType", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "parentTaskId",
            TableInfo.Column("parentTaskId", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "mediaUri",
            TableInfo.Column("mediaUri", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "downloadCompleteCount",
            TableInfo.Column("downloadCompleteCount", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "resumeTime",
            TableInfo.Column("resumeTime", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "targetSavePath",
            TableInfo.Column("targetSavePath", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "fileType",
            TableInfo.Column("fileType", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "fromChannel",
            TableInfo.Column("fromChannel", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "width",
            TableInfo.Column("width", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "height",
            TableInfo.Column("height", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "isM3u8",
            TableInfo.Column("isM3u8", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "extractorSource",
            TableInfo.Column("extractorSource", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "isSourceUrlRefreshed",
            TableInfo.Column("isSourceUrlRefreshed", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "quality",
            TableInfo.Column("quality", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "isDash",
            TableInfo.Column("isDash", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "audioUri",
            TableInfo.Column("audioUri", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "isCached",
            TableInfo.Column("isCached", "INTEGER", true, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "socialMediaProfileUrl",
            TableInfo.Column("socialMediaProfileUrl", "TEXT", false, 0, null, 1)
        )
        _columnsMediaInfo.put(
            "socialMediaAvatarUrl",
            TableInfo.Column("socialMediaAvatarUrl", "TEXT", false, 0, null, 1)
        )
        // The entity declares no foreign keys or indices, so both expected sets stay empty.
        val _foreignKeysMediaInfo: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesMediaInfo: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoMediaInfo = TableInfo(
            "media_info",
            _columnsMediaInfo,
            _foreignKeysMediaInfo,
            _indicesMediaInfo
        )
        val _existingMediaInfo = TableInfo.read(connection, "media_info")
        // Any difference in a column's name, affinity, nullability or primary-key position fails
        // here. For example, a migration that added isDash as a nullable INTEGER would clash with
        // the true expected for it.
        if (!_infoMediaInfo.equals(_existingMediaInfo)) {
            // The message names the entity class and prints both table descriptions, which makes
            // the differing column easy to spot.
            return RoomOpenDelegate.ValidationResult(
                false,
                "media_info(com.synerix.android.downloader.db.task.MediaInfo).\n" + " Expected:\n" + _infoMediaInfo + "\n" + " Found:\n" + _existingMediaInfo
            )
        }
        // A null message, since there is nothing to report when the shapes agree.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
