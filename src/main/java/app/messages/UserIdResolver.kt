/*
 * Resolves the user id by trying three sources in turn and logging which one supplied the value.
 * Each lookup suspends, so resolveUserId must run in a coroutine. It returns null when every
 * source is empty.
 */
package app.messages

import android.content.Context
import logging.Logger2
import app.purchase.mgr.PurchaseMgr
import app.messages.PurchaseUserIdLogMessage
import com.synerix.android.purchase2.data.db.PurchaseDatabase
import com.synerix.android.purchase2.data.store.appPurchaseDataStore
import com.synerix.android.purchase2.data.store.getHistoryUserAccounts
import com.google.gson.Gson

/**
 * 解析 userId。
 * 优先级：最新购买 > 数据库中最新 userId > 历史账号。
 */
class UserIdResolver(
    private val context: Context,
    private val purchaseMgr: PurchaseMgr,
    private val listener: Logger2.LogSink?,
    private val gson: Gson
) {

    suspend fun resolveUserId(): String? {
        getLatestPurchaseToken()?.let { token ->
            listener?.log(PurchaseUserIdLogMessage(token, 1))
            return token
        }

        // An empty id from the database counts as missing, so the lookup falls through to the
        // history accounts.
        val cachedUserId = PurchaseDatabase.entitlementDao.getNewestUserId()?.takeIf { it.isNotEmpty() }
        if (cachedUserId != null) {
            listener?.log(PurchaseUserIdLogMessage(cachedUserId, 0))
            return cachedUserId
        }

        val persistedUser = getHistoryAccounts()
        if (persistedUser != null) {
            listener?.log(ProfileUrlLogMessage(persistedUser, 0))
            return persistedUser
        }
        return null
    }

    private suspend fun getLatestPurchaseToken(): String? {
        purchaseMgr.getNewestActivatePurchase()?.let { purchase ->
            purchase.accountIdentifiers?.obfuscatedAccountId?.takeIf { it.isNotEmpty() }?.let { return it }
        }
        return null
    }

    private suspend fun getHistoryAccounts(): String? {
        val userAccountList =
            context.appPurchaseDataStore.getHistoryUserAccounts(gson)
        // The first stored account wins, and an empty list gives null.
        return userAccountList.firstOrNull()
    }
}
