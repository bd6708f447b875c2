/*
 * Room entity for search_record: one row per search text, storing when it was recorded.
 */
package app.db.history

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_record")
class SearchRecordBean(

    @PrimaryKey val text: String,
    val createTimeMillis: Long

) {
    override fun toString(): String {
        return "SearchRecord(text='$text', createTimeMillis=$createTimeMillis)"
    }
}
