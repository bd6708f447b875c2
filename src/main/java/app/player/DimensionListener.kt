/*
 * Callback contract for receiving a new width and height pair.
 */
package app.player

interface DimensionListener {
    fun onDimensionsChanged(width: Int, height: Int)
}
