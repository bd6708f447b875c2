package app.http2

import android.webkit.WebResourceError
import android.webkit.WebView
import app.functions.NullaryFunction

/** Log line about a failure, built on demand; [index] picks the text. */
class ShowFailureRunnable(val index: Int, val first: Any?, val second: Any?) : NullaryFunction<Any?> {
    override fun invoke(): Any? = when (index) {
        1 -> "await completed: provider=$first, placement=$second"
        else -> {
            val error = first as WebResourceError?
            "onReceivedError: code=${error?.errorCode}, description=${error?.description}, url=${(second as WebView?)?.url}"
        }
    }
}
