package app.billing

import app.consent.AdmobUmpManager
import app.functions.NullaryFunction

/**
 * Debug text of the consent check ([kind] 4): the consent status the UMP SDK reports once the
 * info update is done.
 */
class BillingAction(val manager: AdmobUmpManager, val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? =
        "[AdmobUmpManager] checkConsent, consentStatus=${manager.getConsentStatus(false)}"
}
