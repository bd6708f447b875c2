package descriptor

class ElementTransform : (DescriptorBuilder) -> Unit {
    // Builder action that adds nothing.
    override fun invoke(p1: DescriptorBuilder) {
    }
}
