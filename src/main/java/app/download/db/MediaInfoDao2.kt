/*
 * Implements MediaInfoDao on a RoomDatabase: each method wraps its work in a statement object and
 * hands it to Room's performBlocking, which blocks the calling thread until the work is done and
 * returns its result. Whole rows are written through MediaInfoInsertAdapter, whose INSERT OR
 * REPLACE replaces any existing row that conflicts on a key instead of failing. The adapter's
 * column list and its bind indices describe the same 36 columns in the same order, so the two must
 * be changed together.
 */
package app.download.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import app.download.analytics.JsonUtils
import androidx.room.util.performBlocking

/**
 * Room DAO for the media_info table. Reads pass (true, false) as the flags to performBlocking and writes
 * pass (false, true); keep that pairing when adding methods.
 */
class MediaInfoDao2(@JvmField val database: RoomDatabase) : MediaInfoDao {

    /**
     * Built once per DAO and exposed as a field, so one adapter and its SQL serve every insert
     * made through this instance.
     */
    @JvmField
    val __insertionAdapterOfMediaInfo: EntityInsertAdapter<MediaInfo> = MediaInfoInsertAdapter()

    override fun deleteByTaskId(taskId: Long) {
        // The third argument is true, so Room runs the delete inside a transaction.
        performBlocking(database, false, true, DeleteByTaskIdStatement(taskId))
    }

    override fun getByTaskId(taskId: Long): MediaInfo? {
        // The nullable cast lets a null result from performBlocking through instead of throwing.
        return performBlocking(database, true, false, SelectMediaInfoByTaskId(taskId, this)) as MediaInfo?
    }

    override fun insert(mediaInfo: MediaInfo) {
        performBlocking(database, false, true, InsertMediaInfo(this, mediaInfo))
    }

    override fun getAll(): List<MediaInfo> {
        // The cast is unchecked for the element type, so a list holding anything other than
        // MediaInfo would only fail where an element is read.
        return performBlocking(database, true, false, SelectAllMediaInfo()) as List<MediaInfo>
    }

    class MediaInfoInsertAdapter : EntityInsertAdapter<MediaInfo>() {

        /**
         * Placeholders are laid out ten per line, 36 in all, one per listed column; placeholder n
         * takes the value bound at index n in bind.
         */
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `media_info` (" +
                    "`taskId`,`sourceUrl`,`downloadStartTime`,`localUri`,`visited`,`name`,`duration`," +
                    "`thumbnailUrl`,`fromUrl`,`totalSize`,`isGroup`,`isImg`,`isAudioTag`," +
                    "`headerReferer`,`headerUserAgent`,`headerMap`,`dataSource`,`mimeType`," +
                    "`parentTaskId`,`mediaUri`,`downloadCompleteCount`,`resumeTime`," +
                    "`targetSavePath`,`fileType`,`fromChannel`,`width`,`height`,`isM3u8`," +
                    "`extractorSource`,`isSourceUrlRefreshed`,`quality`," +
                    "`isDash`,`audioUri`,`isCached`,`socialMediaProfileUrl`,`socialMediaAvatarUrl`" +
                    ") " +
                    "VALUES (" +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?" +
                    ")"

        /**
         * Indices are 1-based as SQLite requires. Nullable strings bind SQL NULL instead of text,
         * booleans are stored as 1 or 0, and Int fields are widened with toLong for bindLong.
         */
        override fun bind(statement: SQLiteStatement, entity: MediaInfo) {
            statement.bindLong(1, entity.taskId)
            statement.bindText(2, entity.sourceUrl)
            statement.bindLong(3, entity.downloadStartTime)
            // Reading each nullable property into a local first lets Kotlin smart-cast it to
            // String for bindText.
            val localUri = entity.localUri
            if (localUri == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, localUri)
            }
            statement.bindLong(5, entity.visited.toLong())
            statement.bindText(6, entity.name)
            statement.bindDouble(7, entity.duration.toDouble())
            val thumbnailUrl = entity.thumbnailUrl
            if (thumbnailUrl == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, thumbnailUrl)
            }
            val fromUrl = entity.fromUrl
            if (fromUrl == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, fromUrl)
            }
            statement.bindLong(10, entity.totalSize)
            statement.bindLong(11, if (entity.isGroup) 1L else 0L)
            statement.bindLong(12, if (entity.isImg) 1L else 0L)
            statement.bindLong(13, if (entity.isAudioTag) 1L else 0L)
            val headerReferer = entity.headerReferer
            if (headerReferer == null) {
                statement.bindNull(14)
            } else {
                statement.bindText(14, headerReferer)
            }
            val headerUserAgent = entity.headerUserAgent
            if (headerUserAgent == null) {
                statement.bindNull(15)
            } else {
                statement.bindText(15, headerUserAgent)
            }
            // The let keeps a null map as SQL NULL; handing null to Gson would instead store the
            // text "null".
            val headerMapStr = entity.headerMap?.let { JsonUtils.gson.toJson(it) }
            if (headerMapStr == null) {
                statement.bindNull(16)
            } else {
                statement.bindText(16, headerMapStr)
            }
            val dataSource = entity.dataSource
            if (dataSource == null) {
                statement.bindNull(17)
            } else {
                statement.bindText(17, dataSource)
            }
            // Bound through getMimeType() with no null branch, so that getter has to return a
            // non-null String.
            statement.bindText(18, entity.getMimeType())
            statement.bindLong(19, entity.parentTaskId)
            val mediaUri = entity.mediaUri
            if (mediaUri == null) {
                statement.bindNull(20)
            } else {
                statement.bindText(20, mediaUri)
            }
            statement.bindLong(21, entity.downloadCompleteCount.toLong())
            statement.bindLong(22, entity.resumeTime)
            val targetSavePath = entity.targetSavePath
            if (targetSavePath == null) {
                statement.bindNull(23)
            } else {
                statement.bindText(23, targetSavePath)
            }
            statement.bindLong(24, entity.fileType.toLong())
            val fromChannel = entity.fromChannel
            if (fromChannel == null) {
                statement.bindNull(25)
            } else {
                statement.bindText(25, fromChannel)
            }
            statement.bindLong(26, entity.width.toLong())
            statement.bindLong(27, entity.height.toLong())
            statement.bindLong(28, if (entity.isM3u8) 1L else 0L)
            val extractorSource = entity.extractorSource
            if (extractorSource == null) {
                statement.bindNull(29)
            } else {
                statement.bindText(29, extractorSource)
            }
            statement.bindLong(30, if (entity.isSourceUrlRefreshed) 1L else 0L)
            val quality = entity.quality
            if (quality == null) {
                statement.bindNull(31)
            } else {
                statement.bindText(31, quality)
            }
            statement.bindLong(32, if (entity.isDash) 1L else 0L)
            val audioUri = entity.audioUri
            if (audioUri == null) {
                statement.bindNull(33)
            } else {
                statement.bindText(33, audioUri)
            }
            statement.bindLong(34, if (entity.isCached) 1L else 0L)
            val socialMediaProfileUrl = entity.socialMediaProfileUrl
            if (socialMediaProfileUrl == null) {
                statement.bindNull(35)
            } else {
                statement.bindText(35, socialMediaProfileUrl)
            }
            val socialMediaAvatarUrl = entity.socialMediaAvatarUrl
            if (socialMediaAvatarUrl == null) {
                statement.bindNull(36)
            } else {
                statement.bindText(36, socialMediaAvatarUrl)
            }
        }
    }
}
