package descriptor

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class ElementTransform : (ClassSerialDescriptorBuilder) -> Unit {
    // Builder action that adds nothing.
    override fun invoke(p1: ClassSerialDescriptorBuilder) {
    }
}
