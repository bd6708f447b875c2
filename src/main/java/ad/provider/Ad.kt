/*
 * Contract for a loaded ad: a validity check and resource release.
 */
package ad.provider

interface Ad {
    fun isValid(): Boolean
    fun destroy()
}
