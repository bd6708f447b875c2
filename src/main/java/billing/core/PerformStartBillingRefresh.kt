/*
 * Syncs the account manager's purchase history user ids, then logs the completion and the list of
 * all history ids to the cache store when one is available.
 */
package billing.core

import app.messages.SyncHistoryFinishedMessage
import app.core.AppRegistry
import app.messages.PurchaseAccountMgr

class PerformStartBillingRefresh(private val dataSource: BillingDataSource) {

    suspend fun run() {
        val accountMgr: PurchaseAccountMgr = dataSource.accountMgr.value
        accountMgr.syncHistoryPurchaseUserIds()
        AppRegistry.getCacheStore()?.log(SyncHistoryFinishedMessage())
        val value: PurchaseAccountMgr = dataSource.accountMgr.value
        val allHistoryIds = value.getAllHistoryIds(5)
        AppRegistry.getCacheStore()?.log(ListLogMessage(allHistoryIds, 0))
    }
}
