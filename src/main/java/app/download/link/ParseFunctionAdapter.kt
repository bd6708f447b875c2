/*
 * Kind 0 maps a ParseInfo to the host of its fromUrl, or "NONE" when no host is found. Other kinds
 * return Unit without reading the argument.
 */
package app.download.link

import app.downloader.parse.ParseInfo
import app.util3.UrlClassifier

class ParseFunctionAdapter(private val kind: Int) : (Any) -> Any {
    override fun invoke(o: Any): Any {
        when (kind) {
            0 -> {
                val arg0 = o as ParseInfo
                return UrlClassifier.extractHost(arg0.fromUrl) ?: "NONE"
            }
            else -> return Unit
        }

    }

}
