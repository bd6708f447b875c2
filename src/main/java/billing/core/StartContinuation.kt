package billing.core

internal class StartContinuation(private val dataSource: BillingDataSource) {
    /**
     * startTime is kept between suspensions of start and begins at 0.
     */
    var startTime: Long = 0L
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(input: Any?): Any? {
        this.result = input
        // Marks the call as resumed before re-entering the suspend function.
        label = label or Int.MIN_VALUE
        return dataSource.initAndMeasure()
    }
}
