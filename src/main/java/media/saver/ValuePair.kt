/*
 * Holds two values by position, here a request and its result.
 */
package media.saver

class ValuePair<T, R>(val first: T, val second: R)
