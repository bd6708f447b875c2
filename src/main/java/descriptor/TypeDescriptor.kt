/*
 * Sealed descriptor root whose subclasses print their simple class name and hash by that name.
 */
package descriptor

sealed class TypeDescriptor {
    final override fun toString(): String = this::class.simpleName!!
    final override fun hashCode(): Int = toString().hashCode()

    object Unknown : TypeDescriptor()
    object Empty : TypeDescriptor()
}
