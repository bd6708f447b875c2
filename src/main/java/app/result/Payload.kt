/*
 * Pairs a string tag with a value of any type.
 */
package app.result

interface Payload {
    fun getTag(): String
    fun getValue(): Any
}
