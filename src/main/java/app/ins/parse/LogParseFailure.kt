/*
 * Produces a failed-parse log line by reading the response body when invoked.
 */
package app.ins.parse

import okhttp3.Response as HttpResponse

class LogParseFailure(val response: HttpResponse) : Function0<Any> {
    override fun invoke(): Any {
        return "InsParser:: fail parse: body: ${response.body?.string()}"
    }
}
