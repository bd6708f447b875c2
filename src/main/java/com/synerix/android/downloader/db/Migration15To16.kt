/*
 * Moves the media_info table from schema version 15 to 16 by rebuilding it. A new table is
 * declared with the version-16 columns and constraints, rows are copied over by column name, the
 * old table is dropped, and the new one takes its name. The steps must run in this order: the copy
 * needs both tables present, and the rename needs the old name to be free.
 */
package com.synerix.android.downloader.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.execSQL

class Migration15To16 : Migration(15, 16) {

    /**
     * Each NOT NULL column in the new table rejects a NULL coming from an old row. A single such
     * row makes the INSERT fail, and with it the whole migration. Any old column not named in the
     * copy is lost when the old table is dropped.
     */
    override fun migrate(connection: SQLiteConnection) {
        /**
         * 新建临时表 _new_media_info
         */
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_media_info` (`taskId` INTEGER NOT NULL, `sourceUrl` TEXT NOT NULL, `downloadStartTime` INTEGER NOT NULL, `localUri` TEXT, `visited` INTEGER NOT NULL, `name` TEXT NOT NULL, `duration` REAL NOT NULL, `thumbnailUrl` TEXT, `fromUrl` TEXT, `totalSize` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `isImg` INTEGER NOT NULL, `isAudioTag` INTEGER NOT NULL, `headerReferer` TEXT, `headerUserAgent` TEXT, `headerMap` TEXT, `dataSource` TEXT, `mimeType` TEXT, `parentTaskId` INTEGER NOT NULL, `mediaUri` TEXT, `downloadCompleteCount` INTEGER NOT NULL, `resumeTime` INTEGER NOT NULL, `targetSavePath` TEXT, `fileType` INTEGER NOT NULL, `fromChannel` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`taskId`))")
        /**
         * select 最新表 media_info 的数据到临时表 _new_media_info
         */
        connection.execSQL("INSERT INTO `_new_media_info` (`taskId`,`sourceUrl`,`downloadStartTime`,`localUri`,`visited`,`name`,`duration`,`thumbnailUrl`,`fromUrl`,`totalSize`,`isGroup`,`isImg`,`isAudioTag`,`headerReferer`,`headerUserAgent`,`headerMap`,`dataSource`,`mimeType`,`parentTaskId`,`mediaUri`,`downloadCompleteCount`,`resumeTime`,`targetSavePath`,`fileType`,`fromChannel`,`width`,`height`) SELECT `taskId`,`sourceUrl`,`downloadStartTime`,`localUri`,`visited`,`name`,`duration`,`thumbnailUrl`,`fromUrl`,`totalSize`,`isGroup`,`isImg`,`isAudioTag`,`headerReferer`,`headerUserAgent`,`headerMap`,`dataSource`,`mimeType`,`parentTaskId`,`mediaUri`,`downloadCompleteCount`,`resumeTime`,`targetSavePath`,`fileType`,`fromChannel`,`width`,`height` FROM `media_info`")
        /**
         * delete 原表 media_info
         */
        connection.execSQL("DROP TABLE `media_info`")
        /**
         * rename 新表 _new_media_info 为 media_info
         */
        connection.execSQL("ALTER TABLE `_new_media_info` RENAME TO `media_info`")
        // Runs the post-migrate hook of sessionHelper. That spec is an empty object that does not
        // override the hook, so nothing extra happens after the rename.
        sessionHelper.onPostMigrate(connection)
    }

    val sessionHelper: AutoMigrationSpec = object : AutoMigrationSpec {}
}
