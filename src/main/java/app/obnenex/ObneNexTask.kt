/*
 * Starts three parse attempts at once on the given executor, each receiving this object, and picks
 * one outcome for onReady. Results and ready flags are public vars. notifyIfReady is synchronized,
 * reads them in priority order and uses notified so onReady fires at most once.
 */
package app.obnenex

import app.instagram.util.ApiResponseUtils
import com.synerix.android.ump.ins.data.InsPostData
import fetch.FetchResult
import java.util.concurrent.ExecutorService
import jobs.NoLoginThreeTask
import tasks.NoLoginTwoTask

// Runs three no-login parse attempts and reports the first usable result.
class ObneNexTask(
    val shortCode: String,
    val url: String,
    executor: ExecutorService,
    cookie: String?,
    isPost: Boolean,
    isReel: Boolean,
    val onReady: (String?, FetchResult<InsPostData>?) -> Unit
) {
    var noLoginResult1: FetchResult<InsPostData>? = null

    var noLoginResult2: FetchResult<InsPostData>? = null

    var noLoginResult3: FetchResult<InsPostData>? = null

    var notified = false

    var ready1 = false

    var ready2 = false

    var ready3 = false

    /**
     * The property initialisers above run before this block, so every field is already null or
     * false when the tasks start.
     */
    init {
        executor.execute(NoLoginOneTask(this, isPost, isReel))
        executor.execute(NoLoginTwoTask(3, this, cookie))
        executor.execute(NoLoginThreeTask(2, this, cookie))
    }

    // Hands over the first successful result, or null once all three attempts are done.
    @Synchronized
    fun notifyIfReady() {
        val source: String?
        val result: FetchResult<InsPostData>?
        if (notified) {
            return
        }
        val result1 = noLoginResult1
        if (ApiResponseUtils.isSuccessStatus(result1)) {
            source = "client_no_login1"
            result = result1
        } else if (ApiResponseUtils.isSuccessStatus(noLoginResult2)) {
            source = "client_no_login2"
            result = noLoginResult2
        } else if (ApiResponseUtils.isSuccessStatus(noLoginResult3)) {
            source = "client_no_login3"
            result = noLoginResult3
        } else {
            source = null
            result = null
        }
        // A success from a higher-priority attempt wins even if it arrived last. Any success is
        // handed over without waiting for slower attempts. When none succeeded, null goes out only
        // after all three ready flags are set.
        if (result != null || ready1 && ready2 && ready3) {
            notified = true
            onReady(source, result)
        }
    }
}
