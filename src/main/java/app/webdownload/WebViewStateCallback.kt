/*
 * Handles an updated UrlDataCache. It always logs the update. Only while the shared cache in
 * callback reports running, read under a lock on that cache, does it call notifyUrlChanged and
 * pass the data to the listener's onUrlDataUpdated.
 */
package app.webdownload

import logging.Logger2
import web.urlcache.UrlDataCache
import kotlin.jvm.internal.Ref

class WebViewStateCallback(
    private val callback: Ref.ObjectRef<UrlDataCache>,
    private val webView: BaseWebView
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        with(p1 as UrlDataCache) {
            Logger2.d { "onUrlDataUpdated: $this" }
            var c: Boolean
            synchronized(callback.element) {
                c = callback.element.isRunning()
            }
            if (c) {
                this.notifyUrlChanged()
                this@WebViewStateCallback.webView.webViewChangeListener?.onUrlDataUpdated(this)
            }
        }
        return Unit
    }
}
