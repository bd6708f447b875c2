/*
 * Startup step that starts the billing connection through the shared connection manager.
 */
package billing.core

class PerformStartStep3(val dataSource: BillingDataSource) {
    suspend operator fun invoke() {
        dataSource.connectionManager.value.connect()
    }
}
