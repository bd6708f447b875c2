/*
 * Holds one mutable speed, 1.0 by default, that callers read and overwrite.
 */
package app.speed

class SpeedHolder {
    var speed: Float = 1.0f
}
