package nodes

/**
 * A node of a content tree. A leaf carries its [value]; the other kinds hold further nodes, and
 * HttpResultHelper.collect walks them in order, gathering the leaf values.
 */
interface StaticContentProvider {
    val value: Any?
}

/** A leaf node carrying its value. */
class ValueNode(override val value: Any?) : StaticContentProvider

/** A node holding a list of nodes. */
class ItemsNode(val items: List<StaticContentProvider>) : StaticContentProvider {
    override val value: Any? get() = null
}

/** A node without content. */
class EmptyNode : StaticContentProvider {
    override val value: Any? get() = null
}

/** A node wrapping one other node. */
class WrapperNode(override val value: StaticContentProvider) : StaticContentProvider

/** A first node followed by further nodes. */
class HeadNode(val head: StaticContentProvider, val head2d: List<StaticContentProvider>) : StaticContentProvider {
    override val value: Any? get() = null
}

/** A node standing for the node it emits. */
class EmittingNode(val emitted: StaticContentProvider) : StaticContentProvider {
    override val value: Any? get() = null
}
