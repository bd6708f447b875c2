package app.callback

import app.download.link.LinkDownloadHandler
import app.functions.NullaryFunction

/**
 * Retry tap on the link handler's loading dialog ([kind] 1). The dialog is already dismissed, and
 * the handler is marked dismissed so a parse result arriving later opens no UI.
 */
class LoadingRetryCallback(private val handler: LinkDownloadHandler, private val kind: Int) : NullaryFunction<Unit> {
    override fun invoke() {
        handler.dismissed = true
    }
}
