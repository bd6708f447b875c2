/*
 * Immutable value pairing an integer error code with its message text.
 */
package app.ads4

data class AdErrorInfo(val code: Int, val message: String)
