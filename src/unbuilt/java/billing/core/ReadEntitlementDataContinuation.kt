package billing.core

/**
 * Saved resume value and label for readEntitlementDataFromDatabase.
 */
internal class ReadEntitlementDataContinuation(private val dataSource: BillingDataSource) {
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the call as resumed before re-entering the suspend function.
        label = label or Int.MIN_VALUE
        // No saved state is passed in; the call starts again.
        return dataSource.readEntitlementDataFromDatabase()
    }
}
