/*
 * Reports the first no-login attempt's outcome, reading the task's noLoginResult1 only when
 * invoked, so it shows that field's value at logging time.
 */
package app.obnenex

import app.instagram.util.ApiResponseUtils

internal class NoLoginOneCompleteLog(private val parser: ObneNexTask) : () -> String {
    override fun invoke(): String {
        val complete = "InsParser:: NativeNoLogin1 parse complete: " +
                ApiResponseUtils.describeStatus(parser.noLoginResult1)
        return complete
    }
}
