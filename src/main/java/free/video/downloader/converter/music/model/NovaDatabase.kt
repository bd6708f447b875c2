/*
 * Room database that exposes the favorite-site DAO and is opened once per process through
 * DatabaseProvider, whose double-checked lock builds the single instance stored as nova_db.
 */
package free.video.downloader.converter.music.model

import app.favorite.EmptyMigration
import app.favorite.FavoriteDao
import app.favorite.M3u8TablesMigration

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class NovaDatabase: RoomDatabase() {

    companion object {
        /**
         * Volatile makes a finished instance visible to other threads before they reach the lock.
         */
        @Volatile
        private var instance: NovaDatabase? = null

        private val createCallback = object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
            }
        }
    }

    abstract fun getFavoriteSiteDao(): FavoriteDao

    object DatabaseProvider {

        fun getDatabase(context: Context): NovaDatabase? {
            if (instance == null) {
                synchronized(NovaDatabase::class.java) {
                    if (instance == null) {
                        // Room looks up the NovaDatabase_Impl class by name. The application
                        // context keeps an activity from being held. Queries may run on the main
                        // thread, and versions 1 to 3 upgrade through the two listed migrations.
                        instance = Room.databaseBuilder(context.applicationContext, NovaDatabase::class.java, "nova_db")
                            .addCallback(createCallback)
                            .allowMainThreadQueries()
                            .addMigrations(
                                M3u8TablesMigration(1, 2),
                                EmptyMigration(2, 3)
                            )
                            .build()
                    }
                }
            }
            return instance
        }
    }
}
