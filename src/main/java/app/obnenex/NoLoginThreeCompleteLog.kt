/*
 * Reports the third no-login attempt's outcome, reading the task's noLoginResult3 only when
 * invoked, so it shows that field's value at logging time.
 */
package app.obnenex

import app.instagram.util.ApiResponseUtils

class NoLoginThreeCompleteLog(private val parser: ObneNexTask) : () -> String {
    override fun invoke(): String {
        val complete = "InsParser:: NativeNoLogin3 parse complete: " +
                ApiResponseUtils.describeStatus(parser.noLoginResult3)
        return complete
    }
}
