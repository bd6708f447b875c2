/*
 * Reverse-order comparator; reversed() hands back AscendingComparator, so no new instance is
 * created.
 */
package app.net

object DescendingComparator : Comparator<Comparable<Any>> {
	override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = reverseOrder<Comparable<Any>>().compare(a, b)
	override fun reversed(): Comparator<Comparable<Any>> = AscendingComparator
}
