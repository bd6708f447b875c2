/*
 * Natural-order comparator; reversed() hands back DescendingComparator, so no new instance is
 * created.
 */
package app.net

object AscendingComparator : Comparator<Comparable<Any>> {
	override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = naturalOrder<Comparable<Any>>().compare(a, b)
	override fun reversed(): Comparator<Comparable<Any>> = DescendingComparator
}
