/*
 * Lazily renders the given total weight into a log line when invoked.
 */
package app.parser.chain

internal class TotalWeightLog(
    val totalWeight: Int
): () -> String {
    override fun invoke(): String {
        return "totalWeight >>> $totalWeight"
    }
}
