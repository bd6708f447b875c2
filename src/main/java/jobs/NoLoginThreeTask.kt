package jobs

import app.ins.parse.CsrfTokenExtractor
import app.ins.parse.CsrfTokenStartLog
import app.ins.parse.NoLoginParserV3Action
import app.net.HttpResultHelper
import app.obnenex.NoLoginThreeCompleteLog
import app.obnenex.NoLoginThreeStartLog
import app.obnenex.ObneNexTask
import com.synerix.android.ump.ins.data.InsPostData
import fetch.FetchResult
import logging.Logger2
import okhttp3.FormBody
import okhttp3.Request

/**
 * The third no-login attempt of [task]: opens the post page with the browser's Instagram [cookie],
 * takes the page's csrf_token and asks the web GraphQL query for the post with it. Without a cookie
 * no request is made (3001). [kind] is the merged-lambda index (2 there).
 */
class NoLoginThreeTask(private val kind: Int, private val task: ObneNexTask, private val cookie: String?) : Runnable {
    override fun run() {
        Logger2.log(NoLoginThreeStartLog)
        @Suppress("UNCHECKED_CAST")
        task.noLoginResult3 = if (cookie == null) {
            FetchResult(task.shortCode, 3001, "cookie is null", null)
        } else {
            Logger2.log(CsrfTokenStartLog)
            val page = HttpResultHelper.handleParse(Request.Builder().url(task.url).header("cookie", cookie).build(), CsrfTokenExtractor)
            val csrfToken = page.data as? String
            if (csrfToken == null) {
                FetchResult(task.shortCode, page.code, page.msg, null)
            } else {
                HttpResultHelper.handleParse(
                    Request.Builder().url("https://www.instagram.com/graphql/query")
                        .header("cookie", cookie)
                        .header("x-csrftoken", csrfToken)
                        .post(
                            FormBody.Builder().add("variables", "{\"shortcode\":\"${task.shortCode}\"}")
                                .add("doc_id", "8845758582119845").build()
                        ).build(),
                    NoLoginParserV3Action(task.url)
                ) as FetchResult<InsPostData>
            }
        }
        task.ready3 = true
        Logger2.log(NoLoginThreeCompleteLog(task))
        task.notifyIfReady()
    }
}
