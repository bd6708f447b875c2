/*
 * Declares the Room database holding the single label_bean entity at schema version 1 and keeps
 * one process-wide instance of it. init must run before getInstance, which returns null until
 * then. init uses double-checked locking on the volatile field, so concurrent callers build the
 * label_db database only once, with main-thread queries allowed.
 */
package free.video.downloader.converter.music.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import free.video.downloader.converter.music.data.LabelData

@Database(
    entities = [LabelData::class],
    version = 1
)
abstract class LabelBeanDatabase : RoomDatabase() {

    abstract fun labelBeanDao(): LabelBeanDao

    companion object {
        @Volatile
        private var instance: LabelBeanDatabase? = null

        fun getInstance(): LabelBeanDatabase? {
            return instance
        }

        fun init(context: Context) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            LabelBeanDatabase::class.java,
                            "label_db"
                        )
                            .addCallback(object : Callback() {

                            }).allowMainThreadQueries().build()
                    }
                }
            }
        }
    }
}
