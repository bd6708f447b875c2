/*
 * Supplies a nullable ResultValue on request.
 */
package app.result

interface ResultProvider {
    fun getResult(): ResultValue?
}
