/*
 * Lazily builds a log line showing the chain and its orders joined with ", ".
 */
package app.parser.chain

internal class ParseChainLog(
    val chain: ParseSource<Any>,
    val orders: List<String>
) : () -> String {
    override fun invoke(): String {
        val ids = orders.joinToString()
        return "buildParseChain >>> $chain, orders: $ids"
    }
}
