package billing.core

/**
 * State for the three-argument refreshPurchases: previous state, current state and purchases
 * survive between suspensions.
 */
internal class RefreshPurchasesStateContinuation(private val dataSource: BillingDataSource) {
    var previousState: Any? = null
    var currentState: Any? = null
    var purchases: List<*>? = null
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the call as resumed before re-entering the suspend function.
        label = label or Int.MIN_VALUE
        return dataSource.refreshPurchases(null, null, null)
    }
}
