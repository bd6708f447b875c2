package billingconfig

import android.content.Context
import purchase.PurchaseListener

/**
 * Settings handed to the purchase agent's setup. [attach] comes first; the fields are set before
 * setup is called.
 */
class PurchaseConfig {
    /** Application context, from [attach]. */
    var context: Context? = null
        private set

    @JvmField
    var debug: Boolean = false

    @JvmField
    var testMode: Boolean = false

    @JvmField
    var appVersion: String? = null

    @JvmField
    var packageName: String? = null

    @JvmField
    var channel: String? = null

    /** Off: setup keeps the config but starts no billing. */
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var listener: PurchaseListener? = null

    fun attach(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
