/*
 * Returns true for kind 0 and Unit otherwise, ignoring its argument.
 */
package media.saver

class ConstantFunction(
    val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> true
            else -> Unit
        }
    }
}
