/*
 * Room entity for one row of web_history: url is the primary key, so each page is stored once,
 * with its title, local icon path and creation time in milliseconds.
 */
package app.db.history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "web_history")
class WebHistoryBean(
    @PrimaryKey @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "title") var title: String,
    @ColumnInfo(name = "iconLocalPath") var iconLocalPath: String,
    @ColumnInfo(name = "createTimeMillis") var createTimeMillis: Long
) {
    override fun toString(): String {
        return "WebHistoryBean(url='$url', title='$title', iconLocalPath='$iconLocalPath', createTimeMillis=$createTimeMillis)"
    }
}
