/*
 * Two singleton TypeDescriptor categories, Scalar and Composite, under one sealed branch.
 */
package descriptor

sealed class TypeCategory : TypeDescriptor() {
    object Scalar : TypeCategory()
    object Composite : TypeCategory()
}
