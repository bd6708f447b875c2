package com.synerix.android.ump.fb.exception

/**
 * Handed to the error reporter (not thrown) when the client-side Facebook parse gives no valid
 * result; [code] is the fetch result's code, or 7700 when there was none.
 */
class ClientParseFailException(val code: Int, message: String) : Exception(message)
