package tasks

import app.ins.parse.NoLoginParserV2Action
import app.net.HttpResultHelper
import app.obnenex.NoLoginTwoStartLog
import app.obnenex.ObneNexTask
import com.synerix.android.ump.ins.data.InsPostData
import fetch.FetchResult
import logging.Logger2
import okhttp3.FormBody
import okhttp3.Request

/**
 * The second no-login attempt of [task]: asks the site's web GraphQL query for the post by its short
 * code, with the browser's Instagram [cookie] and its csrftoken, and reads data.xdt_shortcode_media.
 * Without a cookie no request is made (3001). [kind] is the merged-lambda index (3 there).
 */
class NoLoginTwoTask(private val kind: Int, private val task: ObneNexTask, private val cookie: String?) : Runnable {
    override fun run() {
        Logger2.log(NoLoginTwoStartLog)
        @Suppress("UNCHECKED_CAST")
        task.noLoginResult2 = if (cookie == null) {
            FetchResult(task.shortCode, 3001, "cookie is null", null)
        } else {
            val csrfToken = Regex("csrftoken=([^;]*)").find(cookie)?.groupValues?.get(1).orEmpty()
            HttpResultHelper.handleParse(
                Request.Builder().url("https://www.instagram.com/graphql/query")
                    .header("cookie", cookie)
                    .header("x-csrftoken", csrfToken)
                    .post(
                        FormBody.Builder().add("variables", "{\"shortcode\":\"${task.shortCode}\"}")
                            .add("doc_id", "8845758582119845").build()
                    ).build(),
                NoLoginParserV2Action(task.url)
            ) as FetchResult<InsPostData>
        }
        task.ready2 = true
        task.notifyIfReady()
    }
}
