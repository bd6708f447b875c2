/*
 * Finishes a consent info update by reading the live status through the manager and resuming
 * checkConsent's coroutine with it. When that status is neither NOT_REQUIRED nor OBTAINED, the
 * stored status is reset first.
 */
package app.consent

import androidx.core.content.edit
import app.ads.size.ServiceHolder
import app.ads.support.consentStatusAsString
import com.google.android.ump.ConsentInformation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ConsentInfoUpdateSuccessListener(private val continuation: CancellableContinuation<Int>, private val manager: AdmobUmpManager) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        val consentStatus = manager.getConsentStatus(false)
        if (consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
            && consentStatus != ConsentInformation.ConsentStatus.OBTAINED
        ) {
            ServiceHolder.loggerProvider?.invoke()?.log {
                "[AdmobUmpManager] need required, clear local status, it=${consentStatus.consentStatusAsString}}"
            }
            // Writing UNKNOWN (0) makes getConsentStatus(true) ignore the stored value, so
            // isAllowInitAd stops taking its fast path.
            manager.umpLocalSP.value.edit {
                putInt(AdmobUmpManager.Companion.PREF_CONSENT_STATUS_KEY, ConsentInformation.ConsentStatus.UNKNOWN)
            }
        }
        continuation.resume(consentStatus)
    }
}
