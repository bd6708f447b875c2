/*
 * Room DAO for delete_web_history. An insert replaces any row with the same url, and getAll
 * returns all rows with no ORDER BY.
 */
package app.db.history

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DeleteWebHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: DeleteWebHistoryBean)

    @Query("SELECT * from delete_web_history")
    fun getAll(): List<DeleteWebHistoryBean>
}
