/*
 * Startup step that runs the data source's startup task.
 */
package billing.core

class PerformStartStep4(val dataSource: BillingDataSource) {
    suspend operator fun invoke() {
        dataSource.startupTask.value.execute()
    }
}
