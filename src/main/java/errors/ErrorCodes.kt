package errors

import app.media.ErrorMapper
import com.synerix.android.ump.base.exception.BaseParseException

/** The result code a failed parse reports for an exception. */
object ErrorCodes {
    /** A [BaseParseException] keeps its own code; any other exception gets [ErrorMapper]'s. */
    fun codeOf(e: Throwable): Int = if (e is BaseParseException) e.code else ErrorMapper.errorCodeOf(e)
}
