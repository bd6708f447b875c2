/*
 * Holds a fixed array of six device model name strings.
 */
package app.util3

object DeviceModels {
    val deviceModelNames = arrayOf(
        "REDMI 8A",
        "V1962A",
        "REALME 7I",
        "V1986A",
        "PDPM00",
        "V1938CT"
    )
}
