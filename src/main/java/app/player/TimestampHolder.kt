/*
 * Holds one mutable timestamp, initialised to -1L.
 */
package app.player

class TimestampHolder {
    var lastTimestamp = -1L
}
