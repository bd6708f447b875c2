package app.storage

import android.content.Context
import android.net.Uri

/** Reads one column of a document provider's row for a document uri. */
object DocumentQuery {

    /** The column's text, or null when the row or value is missing or the query fails. */
    fun queryForString(context: Context, uri: Uri, column: String): String? {
        return try {
            context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /** The column's number, or [defaultValue] when the row or value is missing or the query fails. */
    fun queryForLong(context: Context, uri: Uri, column: String, defaultValue: Long): Long {
        return try {
            context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else defaultValue
            } ?: defaultValue
        } catch (e: Exception) {
            defaultValue
        }
    }
}
