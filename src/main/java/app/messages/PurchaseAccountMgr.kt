/*
 * Works out one stable purchase user id and gathers every user id linked to past purchases.
 * `getUserId` runs under its own mutex and returns the first non-empty id from these sources: the
 * saved purchase account, a resolver-generated id that is then saved, or the custom user id. Each
 * id it settles on is also copied into the custom-id preferences. `getAllHistoryIds` merges stored
 * history accounts, entitlement user ids, purchase account ids and the current id into one capped,
 * duplicate-free list. `syncHistoryPurchaseUserIds` reads the history accounts and releases
 * `syncLatch`, so code that waits on the latch resumes after the first sync attempt.
 */
package app.messages

import app.analytics2.AnalyticsTracker
import android.content.Context
import androidx.core.content.edit
import app.purchase.mgr.PurchaseMgr
import app.cache.IdCacheHolder
import com.synerix.android.appcontext.AppContextHolder
import com.synerix.android.purchase2.data.db.PurchaseDatabase
import com.synerix.android.purchase2.data.store.appPurchaseDataStore
import com.synerix.android.purchase2.data.store.getHistoryUserAccounts
import com.synerix.android.purchase2.data.store.getPurchaseAccount
import com.synerix.android.purchase2.data.store.savePurchaseAccount
import com.google.gson.Gson
import app.media.MediaParser
import extensions.accountId
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.core.AppRegistry
import java.util.concurrent.CountDownLatch

/**
 * Resolves the purchase user id and collects the user ids of earlier purchases.
 *
 * User id order:
 *  1) Saved purchase account, if present
 *  2) Generated id, saved as purchase account
 *  3) Custom user id
 */
class PurchaseAccountMgr(
    private val context: Context,
    private val purchaseMgr: PurchaseMgr,
    private val gson: Gson,
    private val analyticsTracker: AnalyticsTracker?
) {

    /**
     * Built on first use, so the resolver only exists once a call finds no usable saved account.
     */
    private val userIdGeneratorLazy by lazy {
        UserIdResolver(
            context = context,
            purchaseMgr = purchaseMgr,
            listener = AppRegistry.devMonitor(),
            gson = gson
        )
    }

    private val userIdMutex by lazy { Mutex() }
    private val syncMutex by lazy { Mutex() }

    /**
     * Has a count of one: the first `syncHistoryPurchaseUserIds` call opens it, and later
     * `countDown` calls have no effect.
     */
    val syncLatch = CountDownLatch(1)

    suspend fun getAllHistoryIds(maxSize: Int): List<String> {
        val currentUserId = getUserId()
        AppRegistry.devMonitor()?.log { "currentUserId: $currentUserId" }

        val purchaseUserIds = purchaseMgr.getAllPurchases(
            3000L
        ).mapNotNull {
            // Purchases whose account id is null or empty are dropped.
            it.accountId()
                ?.takeIf { id -> id.isNotEmpty() }
        }

        AppRegistry.devMonitor()?.log { "activatePurchaseAccounts: $purchaseUserIds" }

        val historyUserIds = context.appPurchaseDataStore
            .getHistoryUserAccounts(gson)

        AppRegistry.devMonitor()?.log { "historyRecordIds: $historyUserIds" }

        val originalEntitlementIds = PurchaseDatabase.entitlementDao.getAllUserIds(5)
        AppRegistry.devMonitor()?.log { "entitlementIds: $originalEntitlementIds" }

        // Distinct ids, in the order history, entitlements, purchases, current user
        val allHistoryIds = historyUserIds
            .plus(
                originalEntitlementIds.plus(
                    purchaseUserIds.plus(listOf(currentUserId))
                )
            )
            .toSet()
            .toList()
            .take(maxSize)

        AppRegistry.devMonitor()?.log { "historyIds: $allHistoryIds" }

        // Analytics gets each source list in full, not the merged and capped result.
        analyticsTracker?.logDownload(
            mapOf(
                "currentUserId" to currentUserId,
                "activatePurchaseAccounts" to purchaseUserIds.toString(),
                "historyRecordIds" to historyUserIds.toString(),
                "entitlementIds" to originalEntitlementIds.toString()
            )
        )
        return allHistoryIds
    }

    /**
     * Returns the saved purchase account, else a generated id, else the custom user id.
     */
    suspend fun getUserId(): String = userIdMutex.withLock {
        // The lock stops concurrent callers from each generating and saving a different id.
        val dataStore = context.appPurchaseDataStore
        dataStore.getPurchaseAccount()?.takeIf { it.isNotEmpty() }?.let {
            // The saved account is mirrored into the custom-id preferences on every call, and
            // `saveCustomUserId` returns early when nothing changed.
            saveCustomUserId(it)
            AppRegistry.devMonitor()?.log { "saved userId: $it" }
            return@withLock it
        }
        // An empty generated id counts as none. A non-empty one is saved as the purchase account,
        // so later calls return it from the branch above.
        userIdGeneratorLazy.resolveUserId()
            ?.takeIf { it.isNotEmpty() }
            ?.also {
                dataStore.savePurchaseAccount(it)
                saveCustomUserId(it)
                AppRegistry.devMonitor()?.log { "save userId or detect userId: $it" }
            }
            ?: run {
                AppRegistry.devMonitor()?.log { "no userId detected, use custom user id" }
                // This fallback is not saved, so the next call tries the resolver again.
                return@withLock MediaParser.getCustomUserId()
            }
    }

    suspend fun performSyncHistoryPurchaseUserIds(): List<String> =
        syncMutex.withLock {
            val ids = context.appPurchaseDataStore
                .getHistoryUserAccounts(gson)

            AppRegistry.devMonitor()?.log { "historyPurchaseUserIds: $ids" }
            return@withLock ids
        }

    /**
     * Sync history purchase user ids.
     *
     * Returns an empty list on failure and always counts down the sync latch.
     */
    suspend fun syncHistoryPurchaseUserIds(): List<String> {
        return try {
            AppRegistry.devMonitor()?.log { "syncHistoryPurchaseUserIds start" }
            performSyncHistoryPurchaseUserIds()
        } catch (t: Throwable) {
            AppRegistry.devMonitor()?.error(t) { "syncHistoryPurchaseUserIds failed" }
            emptyList()
        } finally {
            syncLatch.countDown()
            AppRegistry.devMonitor()?.log { "Sync history purchase UIDs finished" }
        }
    }

    companion object {
        fun saveCustomUserId(userId: String) {
            val currentId = MediaParser.getCustomUserId()
            // Equal ids skip both the cache removal and the preferences write.
            if (currentId == userId) return
            // Clears the cached entry under the same key before the new value is written.
            IdCacheHolder.idCache.remove("app_custom_user_id")
            val sp = AppContextHolder.requireContext().applicationContext
                .getSharedPreferences("app_custom_id_sp", Context.MODE_PRIVATE)
            sp.edit {
                putString("app_custom_user_id", userId)
            }
            AppRegistry.devMonitor()?.log { "save user id" }
        }
    }
}
