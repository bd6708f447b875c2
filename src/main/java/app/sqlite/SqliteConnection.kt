package app.sqlite

import androidx.room.driver.SupportSQLiteStatement
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.IOException

class SqliteConnection(
    val database: SupportSQLiteDatabase,
) : SQLiteConnection {
    override fun prepare(sql: String): SupportSQLiteStatement {
        val upperSql = sql.trim().uppercase()
        // Find the first character that is neither whitespace nor part of a "--" or "/* */" comment
        val scanEnd = upperSql.length - 2
        var start = -1
        if (scanEnd >= 0) {
            var index = 0
            scan@ while (index < scanEnd) {
                val c = upperSql[index]
                if (c > ' ') {
                    if (c == '-') {
                        if (upperSql[index + 1] != '-') {
                            start = index
                            break
                        }
                        // Jumps to the line comment's newline, which index++ then steps past; for
                        // "-- x\nSELECT 1" scanning resumes at 5, giving SEL. No newline ends the
                        // scan with no prefix.
                        index = upperSql.indexOf('\n', index + 2)
                        if (index < 0) {
                            break
                        }
                    } else {
                        if (c == '/' && upperSql[index + 1] == '*') {
                            var end = index + 1
                            // Checks each later '*' until one is followed by '/'; an unterminated
                            // comment leaves start at -1.
                            do {
                                end = upperSql.indexOf('*', end + 1)
                                if (end < 0) {
                                    break@scan
                                }
                            } while (end + 1 < scanEnd && upperSql[end + 1] != '/')
                            index = end + 2
                            continue
                        }
                        start = index
                        break
                    }
                }
                index++
            }
        }
        val prefix =
            if (start >= 0 && start <= upperSql.length) {
                upperSql.substring(start, minOf(start + 3, upperSql.length))
            } else {
                null
            }
        val isSelect = prefix == "SEL" || prefix == "PRA" || prefix == "WIT"
        if (isSelect) {
            // create() makes the row-statement form here; its binding arrays start empty.
            val stmt = SupportSQLiteStatement.create(database, sql)

            return stmt
        }
        return SupportSQLiteStatement.create(database, sql)
    }

    @Throws(IOException::class)
    override fun close() = database.close()
}
