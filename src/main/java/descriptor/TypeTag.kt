/*
 * Nine singleton TypeTag descriptors, Tag1 to Tag9, each printing its simple class name through
 * TypeDescriptor.
 */
package descriptor

sealed class TypeTag : TypeDescriptor() {
    object Tag1 : TypeTag()
    object Tag2 : TypeTag()
    object Tag3 : TypeTag()
    object Tag4 : TypeTag()
    object Tag5 : TypeTag()
    object Tag6 : TypeTag()
    object Tag7 : TypeTag()
    object Tag8 : TypeTag()
    object Tag9 : TypeTag()
}
