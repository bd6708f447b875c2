/*
 * Immutable advertising identifier record, with a shared default whose tracking is limited.
 */
package advertising

data class AdvertisingInfo(val advertisingId: String, val isLimitAdTracking: Boolean, val createdBy: String) {
    companion object {
        @JvmField
        val DEFAULT = AdvertisingInfo("", true, "none")
    }
}
