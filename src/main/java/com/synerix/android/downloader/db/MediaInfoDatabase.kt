/*
 * Provides one process-wide Room database over the media_info table and hands out its
 * MediaInfoDao. getInstance builds it lazily under double-checked locking and registers the
 * hand-written migrations that walk the schema one version at a time. The generated
 * MediaInfoDatabase_Impl supplies the two automatic steps. Callers should go through getInstance
 * so that every DAO comes from the same database object.
 */
package com.synerix.android.downloader.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.migration.AddDataSourceMigration
import app.db.migration.AddDownloadCompleteCountMigration
import app.db.migration.AddHeaderMapMigration
import app.db.migration.AddMimeTypeMigration
import app.db.migration.AddParentTaskIdMigration
import app.db.migration.AddResumeTimeMigration
import app.db.migration.AudioUriCachedMigration
import app.db.migration.ChannelKeyEncryptionMigration
import app.db.migration.DashFlagMigration
import app.db.migration.DimensionsMigration
import app.db.migration.DropParseInfoMigration
import app.db.migration.ExtractorSourceMigration
import app.db.migration.FileTypeMigration
import app.db.migration.FixedMediaMigration
import app.db.migration.HeaderFieldsMigration
import app.db.migration.ImgFlagMigration
import app.db.migration.M3u8Migration
import app.db.migration.MediaUrlListMigration
import app.db.migration.QualityMigration
import app.db.migration.SocialMediaProfileMigration
import app.db.migration.SourceUrlRefreshedMigration
import app.db.migration.TargetSavePathAudioTagMigration
import app.download.db.MediaInfo
import app.download.db.MediaInfoDao

abstract class MediaInfoDatabase : RoomDatabase() {

    /**
     * The generated MediaInfoDatabase_Impl implements this: it creates the DAO once and returns
     * that same DAO on each call.
     */
    abstract fun getMediaInfoDao(): MediaInfoDao

    companion object {

        @Volatile
        private var instance: MediaInfoDatabase? = null
        val converters: HashMap<MediaInfo, MediaInfo> = hashMapOf()

        /**
         * The application context is used so the singleton does not keep an Activity alive when
         * one is passed in. Room needs a migration for every version step from the stored version
         * to the current one. This list covers 1→15 and 16→24, and the auto migrations fill in the
         * rest. Since no destructive fallback is set, an upgrade whose path has a gap fails when
         * the database opens. allowMainThreadQueries turns off Room's check against running
         * queries on the main thread.
         */
        fun getInstance(context: Context): MediaInfoDatabase {
            // This is the fast path: once the database is built, later calls return without taking
            // the lock.
            if (instance == null) {
                synchronized(MediaInfoDatabase::class.java) {
                    // The check is repeated under the lock because two threads can both pass the
                    // outer check. Only the first one builds, so a second database object over the
                    // same file is never created.
                    if (instance == null) {
                        // 15 -> 16 and 24 -> 25 are handled by auto migrations
                        instance =
                            Room.databaseBuilder<MediaInfoDatabase>(
                                context.applicationContext,
                                MediaInfoDatabase::class.java,
                                "nova_media_info"
                            )
                                .addMigrations(ImgFlagMigration(1, 2))
                                .addMigrations(HeaderFieldsMigration(2, 3))
                                .addMigrations(AddHeaderMapMigration(3, 4))
                                .addMigrations(AddDataSourceMigration(4, 5))
                                .addMigrations(AddMimeTypeMigration(5, 6))
                                .addMigrations(AddParentTaskIdMigration(6, 7))
                                .addMigrations(AddDownloadCompleteCountMigration(7, 8))
                                .addMigrations(AddResumeTimeMigration(8, 9))
                                .addMigrations(DropParseInfoMigration(9, 10))
                                .addMigrations(TargetSavePathAudioTagMigration(10, 11))
                                .addMigrations(FileTypeMigration(11, 12))
                                .addMigrations(MediaUrlListMigration(12, 13))
                                .addMigrations(ChannelKeyEncryptionMigration(13, 14))
                                .addMigrations(DimensionsMigration(14, 15))
                                .addMigrations(M3u8Migration(16, 17))
                                .addMigrations(ExtractorSourceMigration(17, 18))
                                .addMigrations(SourceUrlRefreshedMigration(18, 19))
                                .addMigrations(QualityMigration(19, 20))
                                .addMigrations(DashFlagMigration(20, 21))
                                .addMigrations(AudioUriCachedMigration(21, 22))
                                .addMigrations(FixedMediaMigration(22, 23))
                                .addMigrations(SocialMediaProfileMigration(23, 24))
                                .allowMainThreadQueries()
                                .build()
                    }
                }
            }
            // The instance is non-null here because it was either found set or assigned inside the
            // block above.
            return instance!!
        }
    }
}
