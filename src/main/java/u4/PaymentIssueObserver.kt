package u4

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.Observer
import billing.Clock
import com.synerix.android.purchase.billing.issue.PaymentIssueManager
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean

/**
 * Watches the entitlement of [manager]: a valid, auto-renewing subscription whose payment is
 * pending (Play's paymentState 0, grace period) sends the bound activity once per transaction to
 * Play's subscription page, where the payment method can be fixed.
 */
class PaymentIssueObserver(private val manager: PaymentIssueManager) : Observer<EntitlementsBean> {
    override fun onChanged(value: EntitlementsBean) {
        if (value.paymentState != 0 || !value.autoRenew || !value.isValid()) return
        val activity = manager.activity ?: return
        val key = "payment_issue_${value.transactionId}"
        if (manager.preferences.getBoolean(key, false)) return
        if (Clock.logEnabled) Log.d("PurchaseAgent::", "[PaymentIssueObserver] payment pending: ${value.productIdentifier}")
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon()
            .appendQueryParameter("sku", value.productIdentifier)
            .appendQueryParameter("package", activity.packageName)
            .build()
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            manager.preferences.edit().putBoolean(key, true).apply()
        } catch (e: ActivityNotFoundException) {
            if (Clock.logEnabled) Log.e("PurchaseAgent::", "[PaymentIssueObserver] no activity for $uri")
        }
    }
}
