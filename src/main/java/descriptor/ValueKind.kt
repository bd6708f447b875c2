/*
 * Four singleton ValueKind descriptors, First through Fourth, in TypeDescriptor's sealed
 * hierarchy.
 */
package descriptor

sealed class ValueKind : TypeDescriptor() {
    object First : ValueKind()
    object Second : ValueKind()
    object Third : ValueKind()
    object Fourth : ValueKind()
}
