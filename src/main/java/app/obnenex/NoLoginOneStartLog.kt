/*
 * Start message for the first no-login attempt, recording the isPost and isReel flags it was built
 * with.
 */
package app.obnenex

internal class NoLoginOneStartLog(
    private val isPost: Boolean,
    private val isReel: Boolean
) : () -> String {
    override fun invoke(): String {
        val parse = "InsParser:: NativeNoLogin1 parse start... isPost=$isPost, isReel=$isReel"
        return parse
    }
}
