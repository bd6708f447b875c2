/*
 * Joins a string pair as first:second, so ("a", "b") becomes "a:b".
 */
package app.cloud.api

object ColonPairFormatter : (Pair<String, String>) -> String {
    override fun invoke(arg: Pair<String, String>): String = arg.first + ":" + arg.second
}
