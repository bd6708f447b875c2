package app.parser.chain

/**
 * Abstract base that holds a display label and the source tried after this one.
 */
abstract class ParseSource<T>(@JvmField val label: String) {
    @JvmField
    var next: ParseSource<T>? = null
}
