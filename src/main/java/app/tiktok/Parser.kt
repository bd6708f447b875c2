/*
 * Chain of parsers: handle runs parse and forwards the result to next, stopping when the code is
 * 2000 or next is null; chainId passes along unchanged.
 */
package app.tiktok

abstract class Parser {
    var next: Parser? = null
    var name: String = ""

    protected abstract fun parse(input: ParseResult<*>): ParseResult<*>

    suspend fun handle(input: ParseResult<*>, chainId: String): ParseResult<*> {
        val result = parse(input)
        val nextParser = this.next
        if (result.code == 2000 || nextParser == null) {
            return result
        }
        return nextParser.handle(result, chainId) ?: result
    }

    override fun toString(): String {
        return "Parser('$name')"
    }
}
