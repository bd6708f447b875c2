/*
 * Room entity for delete_web_history: one row per url, storing when that url was deleted.
 */
package app.db.history

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "delete_web_history")
class DeleteWebHistoryBean(

    @PrimaryKey val url: String,
    val deleteTimeMillis: Long

) {
    override fun toString(): String {
        return "DeleteWebHistoryBean(url='$url', deleteTimeMillis=$deleteTimeMillis)"
    }
}
