/*
 * When run, trims the indentation of the script held in the reference and evaluates it in the
 * WebView, handing the result to a JsResultCallback built from the page URL, referer and helper;
 * the held value must be a String.
 */
package extractors

import android.webkit.WebView
import kotlin.jvm.internal.Ref
import parseadapter.AdapterParseHelper

internal class JsEvaluationTask(
    private val webView: WebView,
    private val scriptHolder: Ref.ObjectRef<*>,
    private val pageUrl: String,
    private val referer: String,
    private val parseHelper: AdapterParseHelper,
) : Runnable {

    override fun run() {
        val script = (scriptHolder.element as String).trimIndent()
        webView.evaluateJavascript(script, JsResultCallback(pageUrl, referer, parseHelper))
    }
}
