/*
 * Holds one engine's query URL, its display label and a mutable selection flag.
 */
package app.searchengine

data class SearchEngineBean(
    val engine: String,
    val label: String,
    var isSelected: Boolean = false
)
