package com.synerix.android.purchase2.data.db

import android.app.Application
import androidx.room.Room
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The entitlement store of the VIP check, through the generated PurchaseDatabase_Impl. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntitlementStoreTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PurchaseDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.entitlementDao()
    private val now = System.currentTimeMillis()

    @After
    fun close() = db.close()

    private fun bean(order: String, expires: Long, product: String = "vip_month", user: String = "u1") =
        EntitlementsBean("vip", expires, now - 1000, product, originalTransactionId = order, transactionId = order, userId = user)

    @Test
    fun expiredOrdersLeaveTheValidListOnceConfirmed() {
        dao.insertAll(listOf(bean("GPA.1", now + 86_400_000), bean("GPA.2", now - 1000)))
        assertEquals(2, dao.getAllMaybeValidEntitlements().size)

        dao.confirmLocalEntitlementExpiration("GPA.1", now)
        dao.confirmLocalEntitlementExpiration("GPA.2", now)

        val valid = dao.getAllMaybeValidEntitlements()
        assertEquals(listOf("GPA.1"), valid.map { it.originalTransactionId })
        assertTrue(valid.single().isValid())
        assertFalse(dao.getByOriginOrderId("GPA.2")!!.isValid())
    }

    @Test
    fun freeProductsGiveNoUserIdAndSurviveOnlineReset() {
        dao.insert(bean("free-order-1", 0, product = "free-product", user = "local"))
        dao.insert(bean("GPA.3", 0, user = "u2"))

        assertEquals(listOf("u2"), dao.getAllUserIds(10))

        dao.deleteAllOnlineEntitlements()
        assertEquals(listOf("free-order-1"), dao.getAllEntitlements().map { it.originalTransactionId })
    }
}
