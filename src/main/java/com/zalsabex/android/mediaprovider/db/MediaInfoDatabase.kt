/*
 * A Room database exposing three DAOs, reached only through Provider's lazily built, process-wide
 * instance. The builder chains manual migrations from schema version 1 to 7.
 */
package com.zalsabex.android.mediaprovider.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.db.history.DeleteWebHistoryDao
import app.db.history.MigrationAddMediaTitle
import app.db.history.MigrationAddRenameInfo
import app.db.history.MigrationCreateDeleteWebHistory
import app.db.history.MigrationCreateMediaTables
import app.db.history.MigrationCreateWebHistory
import app.db.history.MigrationDropMediaTables
import app.db.history.SearchRecordDao
import app.db.history.WebHistoryDao

abstract class MediaInfoDatabase : RoomDatabase() {
    abstract fun webHistoryDao(): WebHistoryDao

    abstract fun searchRecordDao(): SearchRecordDao

    abstract fun deleteWebHistoryDao(): DeleteWebHistoryDao

    companion object {
        /**
         * Volatile lets the unsynchronized first check in getInstance see an instance that another
         * thread assigned.
         */
        @Volatile
        var instance: MediaInfoDatabase? = null
        val callback = object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
            }
        }
    }

    object Provider {
        fun getInstance(context: Context): MediaInfoDatabase? {
            // This is double-checked locking: the second check stops two threads that both saw
            // null from building two databases.
            if (instance == null) {
                synchronized(MediaInfoDatabase::class.java) {
                    if (instance == null) {
                        // Building from applicationContext keeps the singleton from holding the
                        // caller's Activity or other short-lived context.
                        instance = Room.databaseBuilder(
                            context.applicationContext, MediaInfoDatabase::class.java,
                            "media_info_db"
                        ).apply {
                            addCallback(callback)
                            // Because of this, DAO calls on the main thread do not throw, and
                            // several callers here run DAO methods without switching threads.
                            allowMainThreadQueries()
                            // Each migration covers one version step. Room fails to open a
                            // database whose installed version has no path of steps to the current
                            // schema.
                            addMigrations(
                                MigrationCreateMediaTables(1, 2),
                                MigrationAddRenameInfo(2, 3),
                                MigrationAddMediaTitle(3, 4)
                            )
                            addMigrations(MigrationCreateWebHistory(4, 5))
                            addMigrations(MigrationDropMediaTables(5, 6))
                            addMigrations(MigrationCreateDeleteWebHistory(6, 7))
                        }.build()
                    }
                }
            }
            return instance
        }
    }
}
