/*
 * Resumes the coroutine waiting in AdmobUmpManager.consentForm with the loaded form, which that
 * method then shows.
 */
package app.consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ConsentFormLoadSuccessListener(private val continuation: CancellableContinuation<ConsentForm>) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        continuation.resume(consentForm)
    }
}
