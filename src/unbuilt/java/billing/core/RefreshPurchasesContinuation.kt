package billing.core

/**
 * Fields keep the purchases and validPurchases lists between suspensions of refreshPurchases.
 */
class RefreshPurchasesContinuation(private val dataSource: BillingDataSource) {
    var purchases: List<*>? = null
    var validPurchases: List<*>? = null
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the call as resumed before re-entering the suspend function.
        label = label or Int.MIN_VALUE
        return dataSource.refreshPurchases(null)
    }
}
