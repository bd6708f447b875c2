/*
 * A Room database whose data access object is a SaveRecordDao, with a shared volatile instance
 * slot.
 */
package free.video.downloader.converter.music.linkparse.whatsapp.entity

import androidx.room.RoomDatabase
import status.savedb.SaveRecordDao

abstract class WaDatabase : RoomDatabase() {
    abstract fun dao(): SaveRecordDao

    companion object {
        @Volatile
        @JvmField
        var instance: WaDatabase? = null
    }
}
