/*
 * Handles removal of a UrlDataCache. Only when the second argument is false, and the shared cache
 * in ref reports running (read under a lock on that cache), does it tell the web view's listener
 * that the data was removed; a true flag does nothing.
 */
package app.webdownload

import web.urlcache.UrlDataCache
import kotlin.jvm.internal.Ref

class WebViewDataCallback(
    private val ref: Ref.ObjectRef<UrlDataCache>,
    private val webView: BaseWebView
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        with(p1 as UrlDataCache) {
            // A second argument that is not a Boolean throws ClassCastException.
            if (!(p2 as Boolean)) {
                var c: Boolean
                synchronized(ref.element) {
                    c = ref.element.isRunning()
                }
                if (c) {
                    this@WebViewDataCallback.webView.webViewChangeListener?.onUrlDataRemoved(this)
                }
            }
        }
        return Unit
    }
}
