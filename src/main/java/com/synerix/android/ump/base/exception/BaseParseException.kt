/*
 * Exception that carries a numeric error code alongside its message.
 */
package com.synerix.android.ump.base.exception

class BaseParseException(val code: Int, message: String) : Exception(message)
