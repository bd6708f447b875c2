/*
 * Describes a type's shape: classifier, label and argument count, plus per-index names, nested
 * elements, optionality and annotations, and lookup from name to index.
 */
package descriptor

interface TypeElement {
    val classifier: TypeDescriptor
    val label: String
    val argumentCount: Int
    val annotations: List<Annotation>
    val isInline: Boolean

    fun isNullable(): Boolean
    fun nameAt(index: Int): String
    fun elementAt(index: Int): TypeElement
    fun indexOf(name: String): Int
    fun isOptionalAt(index: Int): Boolean
    fun annotationsAt(index: Int): List<Annotation>
}
