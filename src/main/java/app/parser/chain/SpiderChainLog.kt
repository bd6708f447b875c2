/*
 * Lazily builds a log string by kind: 0 reports the sizes of two lists, and any other kind reports
 * the url and extra strings.
 */
package app.parser.chain

internal class SpiderChainLog(
    val kind: Int,
    val first: Any?,
    val second: Any?,
): () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "getSpiderChain error>>> getSpiderChain return empty[${(first as List<*>).size}, ${(second as List<*>).size}]"
        else -> "FbdParser:: FBDParser parse start... url=${first as String}, isLogin=false, extra=${second as String}"
    }
}
