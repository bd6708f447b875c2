package app.consent

import app.functions.NullaryFunction

/**
 * Debug text about a UMP consent status: [kind] 0 the status isAllowInitAd stores, 1 the status a
 * consent info update returned.
 */
class StatusMessage(val status: Int, val kind: Int = 0) : NullaryFunction<Any?> {
    override fun invoke(): Any? = when (kind) {
        1 -> "[AdmobUmpManager] requestConsentInfoUpdate success, consentStatus=$status"
        else -> "[AdmobUmpManager] isAllowInitAd, save consentStatus=$status"
    }
}
