/*
 * Provides a SharingStarted whose text name depends on an integer kind, plus a companion of
 * helpers that share no fields. Column lookup on a SQLite statement runs in layers:
 * getColumnIndexOrThrow calls getColumnIndex, which calls findColumnIndex for the exact and the
 * backtick-quoted name before trying suffix matches. Other helpers map AppLovin ad objects to app
 * models, cut file base names, write long bytes through an encoding table and binary-search page
 * offsets. runScoped runs a block against a ScopeBase, passes its result to resume, and closes the
 * scope once the outcome is final.
 */
package app.sharing

import ad.provider.AdFormat
import android.os.Build
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import app.functions.ArgFunction2
import text.EncodingTable
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import jobs.Outcome
import jobs.Outcomes
import coroutines.CoroutineUtils
import flow.SharingCommandImpl
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import lambdas.ArgLambda
import java.io.File
import scopes.ScopeBase
import scopes.DispatchException
import scopes.ScopeTimeoutException
import ad.model.AdValue2
import androidx.sqlite.SQLiteStatement as SqlStatement
import androidx.room.driver.SupportSQLiteStatement as WrappedStatement
import bytes.OffsetIndex

open class SharingStartedImpl(
    val kind: Int
) : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>) = SharingCommandImpl()
    fun setSubscribed(isSubscribed: Boolean) {
        throw NullPointerException()
    }
    /**
     * Only kind 6 gets a custom name; every other kind falls back to the default Object string.
     */
    override fun toString(): String = when(kind) {
        6 -> "SharingStarted.Eagerly"
        else -> super.toString()
    }

    companion object {
        /**
         * An index past the end of str throws from the indexing itself, before require can report
         * its message.
         */
        fun expectHyphen(index: Int, str: String) {
            require(str[index] == '-') {
                "Expected '-' (hyphen) at index $index, but was '${str[index]}'"
            }
        }
        fun getColumnIndex(stmt: SqlStatement, colName: String): Int {
            // Tries the exact name, then the name wrapped in backticks, and returns the first
            // non-negative index.
            val index = findColumnIndex(stmt, colName)
            if (index >= 0) {
                return index
            }

            val mIndex = findColumnIndex(stmt, "`$colName`")
            if (mIndex >= 0) {
                return mIndex
            }

            // Suffix matching below runs only on SDK 25 and lower; newer versions and empty names
            // stop here with -1.
            if (Build.VERSION.SDK_INT > 25) {
                return -1
            }
            if (colName.isEmpty()) {
                return -1
            }

            val colCount = stmt.getColumnCount()
            val suffix = ".$colName"
            val quotedSuffix = ".$colName`"
            for (columnIndex in 0..<colCount) {
                val cc = stmt.getColumnName(columnIndex)
                // Skips names too short to hold a qualifier, a dot and the column: for colName
                // 'id', 't.id' has length 4, passes, and matches the suffix '.id'.
                if (cc.length < colName.length + 2) {
                    continue
                }
                if (cc.endsWith(suffix)) {
                    return columnIndex
                }
                // Also accepts a backtick-quoted qualified name such as '`t.id`', which ends with
                // '.id`'.
                if (cc.getOrNull(0) == '`' && cc.endsWith(quotedSuffix)) {
                    return columnIndex
                }
            }
            return -1
        }
        fun findColumnIndex(stmt: SqlStatement, colName: String): Int {
            if (stmt is WrappedStatement) throw NullPointerException()
            val colCount: Int = stmt.getColumnCount()
            var c = 0
            // Linear scan with case-sensitive equality; the first match wins, so duplicate names
            // resolve to the lowest index.
            while (c < colCount) {
                val name = stmt.getColumnName(c)
                if (colName == name) {
                    return c
                }
                ++c
            }
            return -1
        }

        // Writes each selected byte of the long as two bytes taken from the encoding table.
        fun writeLongBytes(longValue: Long, dst: ByteArray, dstOffset: Int, from: Int, to: Int) {
            // dst must have 2 * (to - from) bytes free from dstOffset, otherwise the array write
            // throws.
            var index = dstOffset
            // from and to count bytes from the most significant end: from = 0, to = 8 gives i = 7
            // down to 0, all eight bytes high byte first; from = 6, to = 8 gives only the low two
            // bytes.
            for (i in 7 - from downTo 8 - to) {
                // i shl 3 is the bit shift i * 8; masking with 0xFF leaves a value 0 to 255 that
                // indexes the table.
                val byte = (longValue shr (i shl 3) and 0xFFL).toInt()
                val advanced = EncodingTable.entries[byte]
                // The table entry's high byte is written first, then its low byte.
                dst[index++] = (advanced shr 8).toByte()
                dst[index++] = advanced.toByte()
            }
        }

        fun toAdRevenue(ad: MaxAd) : AdValue2 {
            // Currency is fixed to USD and a null revenue precision becomes an empty string.
            return AdValue2("USD", ad.revenue, ad.revenuePrecision ?: "")
        }
        fun toAdError(error: MaxError) : app.ads4.AdErrorInfo {
            // A null error message is replaced with Unknown.
            return app.ads4.AdErrorInfo(error.code, error.message ?: "Unknown")
        }
        fun toNetworkName(info: MaxAd?): AdFormat {
            // A null ad or a null network name yields Unknown without any matching.
            val networkName = info?.networkName ?: return AdFormat.Unknown
            // Case-insensitive substring checks run in this order and the first hit wins, so
            // 'Google AdMob Native' maps to Admob.
            return when {
                networkName.contains("admob", ignoreCase = true) -> AdFormat.Admob
                networkName.contains("applovin", ignoreCase = true) -> AdFormat.Applovin
                networkName.contains("vungle", ignoreCase = true) -> AdFormat.Vungle
                networkName.contains("pangle", ignoreCase = true) -> AdFormat.Pangle
                networkName.contains("mintegral", ignoreCase = true) -> AdFormat.Mintegral
                networkName.contains("unity", ignoreCase = true) -> AdFormat.Unity
                networkName.contains("bigo", ignoreCase = true) -> AdFormat.Bigo
                networkName.contains("fyber", ignoreCase = true) -> AdFormat.Fyber
                networkName.contains("inmobi", ignoreCase = true) -> AdFormat.Inmobi
                else -> AdFormat.Unknown
            }
        }

        fun getColumnIndexOrThrow(stmt: SqlStatement, colName: String): Int {
            // On a miss, the exception message lists every column name of the statement, joined
            // with comma and space.
            val index = getColumnIndex(stmt, colName)
            if (index >= 0) {
                return index
            }
            val colCount = stmt.getColumnCount()
            val columnNames = ArrayList<String?>(colCount)
            for (i in 0 until colCount) {
                columnNames.add(stmt.getColumnName(i))
            }
            val availableColumns: String = columnNames.joinToString()
            throw IllegalArgumentException(
                "Column '$colName' does not exist. Available columns: [$availableColumns]"
            )
        }

        fun getFileBaseName(
            filePath: String
        ): String {
            // An empty path is returned unchanged.
            val filePath2 = when {
                filePath.isEmpty() -> {
                    return filePath
                }
                else -> {
                    filePath
                }
            }
            var lastDotIndex = filePath.lastIndexOf('.')
            val lastSlashIndex = filePath2.lastIndexOf(File.separator)
            // With a separator present, the result is the text after it, with an extension removed
            // only if the last dot follows the separator: '/d.x/file' gives 'file',
            // '/d/file.tar.gz' gives 'file.tar'.
            lastDotIndex = if (lastSlashIndex != -1) {
                return when {
                    lastDotIndex == -1 -> {
                        filePath2.substring(lastSlashIndex + 1)
                    }
                    lastSlashIndex >= lastDotIndex -> {
                        filePath2.substring(lastSlashIndex + 1)
                    }
                    else -> {
                        filePath2.substring(lastSlashIndex + 1, lastDotIndex)
                    }
                }
            }
            else {
                // Without a separator, everything before the last dot is kept, so '.hidden'
                // becomes an empty string.
                if (lastDotIndex != -1) {
                    return filePath2.substring(startIndex = 0, endIndex = lastDotIndex)
                }
                return filePath2
            }
        }

        fun findOffsetIndex(
            offsets: OffsetIndex,
            page: Int
        ) : Int {
            // Searches page + 1 among the first chunks.size offsets; both arrays must be non-null.
            // With offsets [0, 10, 20] and page 9, 10 is found at 1; page 12 searches 13, gets -3,
            // and inv() turns it into 2.
            val index = offsets.offsets!!.binarySearch(page + 1, 0, offsets.chunks!!.size)
            // Not found: fall back to the insertion point.
            return if (index >= 0) index else index.inv()
        }
        // Runs the block without dispatching and completes the scope with its result,
        // or returns COROUTINE_SUSPENDED when the block or the scope has not finished yet.
        fun runScoped(
            scope: ScopeBase,
            started: Boolean,
            value: ScopeBase,
            block: ArgFunction2<ScopeBase, in Any?, Any?>
        ): Any? {
            var result: Any?
            try {
                // Blocks that are not ArgLambda go through CoroutineUtils.runUndispatched;
                // ArgLambda instances are called directly with value and scope.
                if (block !is ArgLambda) {
                    result = CoroutineUtils.runUndispatched(block, value, scope)
                } else {
                    result = block(value, scope)
                }
            } catch (e: DispatchException) {
                // A DispatchException does not become a result: its wrapped cause is emitted to
                // the scope as a failed Outcome and rethrown.
                val cause = e.a
                scope.emit(Outcome(false, cause))
                throw cause
            } catch (e: Throwable) {
                // Any other failure becomes a failed Outcome, so it still passes through
                // scope.resume below.
                result = Outcome(false, e)
            }
            if (result !== COROUTINE_SUSPENDED) {
                val res = scope.resume(result)
                // PENDING_OUTCOME means the scope is still waiting, so it stays open and
                // COROUTINE_SUSPENDED is returned.
                if (res !== Outcomes.PENDING_OUTCOME) {
                    scope.close()
                    // An Outcome from resume is thrown as its error, except when started is false
                    // and the error is a ScopeTimeoutException whose a is this scope; then the
                    // block's own result is returned, or its wrapped error thrown.
                    if (res is Outcome) {
                        if (!started) {
                            val error = res.error
                            if (error is ScopeTimeoutException && error.a == scope) {
                                if (result is Outcome) {
                                    throw result.error
                                }
                                return result
                            }
                        }
                        throw res.error
                    }
                    // A value that is not an Outcome is unwrapped by Outcomes.resolve before it is
                    // returned.
                    result = Outcomes.resolve(res)
                    return result
                }
            }
            return COROUTINE_SUSPENDED
        }
    }
}
