package billing

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import billingconfig.PurchaseConfig
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.synerix.android.purchase.billing.BillingRepository
import purchase.PurchaseListener
import store.BillingResponseState
import store.PlayStoreConnectManager

/**
 * The purchase agent: holds the purchase config, the purchases Play reports and the state the
 * billing repository publishes. [setup] connects billing with the process lifecycle.
 */
object Clock {
    /** Same object as [INSTANCE], under the name the billing classes use. */
    @JvmField
    val instance: Clock = this

    /** Debug logs under "PurchaseAgent::"; follows the config's debug flag. */
    @JvmField
    var logEnabled: Boolean = false

    /** Purchases Play holds; null until the first query has answered. */
    @JvmField
    val purchases = MutableLiveData<ArrayList<Purchase>>()

    /** Told about every purchase update before the repository handles it. */
    @JvmField
    var purchasesUpdatedListener: PurchasesUpdatedListener? = null

    @JvmField
    val billingResponseState: Lazy<BillingResponseState> = lazy { BillingResponseState() }

    private var config: PurchaseConfig? = null

    @JvmStatic
    fun getPurchaseListener(): PurchaseListener? = config?.listener

    /**
     * Keeps [config]; when it is enabled, creates the billing repository and registers it on the
     * process lifecycle, which creates the billing client and connects it. Call on the main thread.
     */
    @JvmStatic
    fun setup(application: Application, config: PurchaseConfig) {
        this.config = config
        logEnabled = config.debug
        if (!config.enabled) {
            if (logEnabled) Log.d("PurchaseAgent::", "setup: purchase agent disabled")
            return
        }
        val repository = BillingRepository(application, PlayStoreConnectManager())
        ProcessLifecycleOwner.get().lifecycle.addObserver(repository)
    }
}
