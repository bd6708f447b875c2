/*
 * Abstract generic base whose only state is a read-only label.
 */
package app.parser.chain

abstract class ParseSource<T>(@JvmField val label: String) {

}
