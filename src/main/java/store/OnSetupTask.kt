package store

import billing.Clock
import com.synerix.android.purchase.billing.BillingRepository
import kotlinx.coroutines.CoroutineScope

/** Run after a successful billing setup: tells the purchase listener, if one is set. */
class OnSetupTask(private val repository: BillingRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Clock.getPurchaseListener()?.onBillingSetup(repository)
    }
}
