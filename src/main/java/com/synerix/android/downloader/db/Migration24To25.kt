/*
 * Moves media_info from version 24 to 25 using the same rebuild as the 15 to 16 step, now over 36
 * columns: declare the new table, copy the rows, drop the old table, rename the new one.
 * MediaInfoDatabase_Impl registers it as an automatic migration.
 */
package com.synerix.android.downloader.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.execSQL

class Migration24To25 : Migration(24, 25) {

    override fun migrate(connection: SQLiteConnection) {

        // Create, copy, drop and rename must stay in this order. Dropping first would lose the
        // rows, and renaming before the drop would clash with the existing name.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_media_info` (`taskId` INTEGER NOT NULL, `sourceUrl` TEXT NOT NULL, `downloadStartTime` INTEGER NOT NULL, `localUri` TEXT, `visited` INTEGER NOT NULL, `name` TEXT NOT NULL, `duration` REAL NOT NULL, `thumbnailUrl` TEXT, `fromUrl` TEXT, `totalSize` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `isImg` INTEGER NOT NULL, `isAudioTag` INTEGER NOT NULL, `headerReferer` TEXT, `headerUserAgent` TEXT, `headerMap` TEXT, `dataSource` TEXT, `mimeType` TEXT, `parentTaskId` INTEGER NOT NULL, `mediaUri` TEXT, `downloadCompleteCount` INTEGER NOT NULL, `resumeTime` INTEGER NOT NULL, `targetSavePath` TEXT, `fileType` INTEGER NOT NULL, `fromChannel` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `isM3u8` INTEGER NOT NULL, `extractorSource` TEXT, `isSourceUrlRefreshed` INTEGER NOT NULL, `quality` TEXT, `isDash` INTEGER NOT NULL, `audioUri` TEXT, `isCached` INTEGER NOT NULL, `socialMediaProfileUrl` TEXT, `socialMediaAvatarUrl` TEXT, PRIMARY KEY(`taskId`))")

        // Every column named in the SELECT, including the social media ones, must already exist in
        // the version-24 table, or the statement fails. A NULL in a column declared NOT NULL here,
        // such as isDash or isCached, also aborts it.
        connection.execSQL("INSERT INTO `_new_media_info` (`taskId`,`sourceUrl`,`downloadStartTime`,`localUri`,`visited`,`name`,`duration`,`thumbnailUrl`,`fromUrl`,`totalSize`,`isGroup`,`isImg`,`isAudioTag`,`headerReferer`,`headerUserAgent`,`headerMap`,`dataSource`,`mimeType`,`parentTaskId`,`mediaUri`,`downloadCompleteCount`,`resumeTime`,`targetSavePath`,`fileType`,`fromChannel`,`width`,`height`,`isM3u8`,`extractorSource`,`isSourceUrlRefreshed`,`quality`,`isDash`,`audioUri`,`isCached`,`socialMediaProfileUrl`,`socialMediaAvatarUrl`) SELECT `taskId`,`sourceUrl`,`downloadStartTime`,`localUri`,`visited`,`name`,`duration`,`thumbnailUrl`,`fromUrl`,`totalSize`,`isGroup`,`isImg`,`isAudioTag`,`headerReferer`,`headerUserAgent`,`headerMap`,`dataSource`,`mimeType`,`parentTaskId`,`mediaUri`,`downloadCompleteCount`,`resumeTime`,`targetSavePath`,`fileType`,`fromChannel`,`width`,`height`,`isM3u8`,`extractorSource`,`isSourceUrlRefreshed`,`quality`,`isDash`,`audioUri`,`isCached`,`socialMediaProfileUrl`,`socialMediaAvatarUrl` FROM `media_info`")

        connection.execSQL("DROP TABLE `media_info`")

        connection.execSQL("ALTER TABLE `_new_media_info` RENAME TO `media_info`")

        // httpUtils is an empty spec, so its post-migrate hook adds no work.
        httpUtils.onPostMigrate(connection)
    }

    val httpUtils: AutoMigrationSpec = object : AutoMigrationSpec {}
}
