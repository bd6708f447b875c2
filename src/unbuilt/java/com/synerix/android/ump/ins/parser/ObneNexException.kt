/*
 * Parse exception whose message is looked up from its error code, falling back to empty text when
 * the table has no entry for that code.
 */
package com.synerix.android.ump.ins.parser

import com.synerix.android.ump.base.exception.BaseParseException
import errorcode.CodeTable

class ObneNexException(code: Int) : BaseParseException(
    code,
    messageForCode(code)
)

private fun messageForCode(code: Int): String {
    return CodeTable.Messages.byCode[code] ?: ""
}
