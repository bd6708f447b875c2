/*
 * Room DAO for search_record. Inserting an existing text replaces its row, and getAll lists the
 * rows newest first.
 */
package app.db.history

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SearchRecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: SearchRecordBean)

    @Query("SELECT * from search_record ORDER BY createTimeMillis DESC")
    fun getAll(): List<SearchRecordBean>
}
