/*
 * Room DAO for web_history: insert replaces any row with the same url, getAll returns newest
 * first, findByUrl returns null when absent, and clearAll empties the table.
 */
package app.db.history

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WebHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(info: WebHistoryBean)

    @Delete
    fun delete(info: WebHistoryBean)

    @Query("SELECT * from web_history ORDER BY createTimeMillis DESC")
    fun getAll(): List<WebHistoryBean>

    @Query("SELECT * from web_history WHERE url=:url")
    fun findByUrl(url: String): WebHistoryBean?

    @Query("DELETE from web_history")
    fun clearAll()
}
